package app.core;

import java.util.List;

/**
 * Controller class for Name page.
 *
 */
public class NamePreference extends BaseController
{

	public NamePreference(AppContext2 v)
	{
		super(v);
	}

	@Override
	public void onCodeReceived(int action)
	{
		try
		{
			// Actions on any page other than 26 are ignored and the page stays open.
			if(this.view.getScreenId() == 26)
			{
				saveName(action);
			}
		} catch (ActivationException e)
		{
			// A failed check shows an error page and skips finish, so the user stays on this page.
			this.view.show(ErrorMapper.map(e));
		}
	}

	/**
	 * Saves the name of element or exits.
	 * @param action 0 leaves without saving
	 * @throws ActivationException if the name is empty or not unique
	 */
	private void saveName(int action) throws ActivationException
	{
		
		// Action 0 skips validation and saving but still leaves the page.
		if(action != 0)
		{
			// Trimmed first, so a whitespace-only name counts as empty.
			String name = this.view.getInput(13).trim();
			if(CryptoUtil.isEmpty(name))
			{
				DetailedException dataElem = CatalogLoader.activeBundle().getContent().getLabels();
				String key = "";
				key = Strings.get(207);
				String value = dataElem.getEntry(key).getText();
				throw new ActivationException(key, value);
			}
			// The name is set and persisted only after the uniqueness check passes.
			checkNameUnique(name);
			SetupFlowController.getInstance().getCurrentItem().setProfileName(name);
			// a name is given, therefore we can now save the element.
			SyncManager.getInstance().persist();
		}
		finish();
	}

	private void finish()
	{
		close();
		SetupFlowController.getInstance().showHome();
	}
	
	/**
	 * Checks is the name is equal to other names in list.
	 * @param name name to check for
	 * @throws ActivationException in case the name is not unique.
	 */
	private void checkNameUnique(String name) throws ActivationException
	{
		List<ConfigOptions> elems = SyncManager.getInstance().getRecordSet().getEntries();
		// Skipping the current item's position lets it keep its own name. If it is not in the
		// list, pos is -1 and every item is checked.
		int pos = elems.indexOf(SetupFlowController.getInstance().getCurrentItem());
		for(int i=0;i<elems.size();i++)
		{
			if(i == pos)
				continue;
			// Exact, case-sensitive comparison.
			if(elems.get(i).getProfileName().compareTo(name) == 0)
			{
				String key = Strings.get(205);
				String value = CatalogLoader.activeBundle().getContent().getLabels().getEntry(key).getText();
				throw new ActivationException(key, value);
			}
		}
		// A disabled item additionally may not take this reserved name.
		if((!SetupFlowController.getInstance().getCurrentItem().isEnabled())&&(Strings.get(206).compareTo(name) == 0))
		{
			String key = Strings.get(205);
			String value = CatalogLoader.activeBundle().getContent().getLabels().getEntry(key).getText();
			throw new ActivationException(key, value);
		}
	}

	@Override
	public void startAuthentication()
	{
		view.show(PageBuilder.buildAboutPage());
	}

	@Override
	public void onBack()
	{
		finish();
	}
	
}

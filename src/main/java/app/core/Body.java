package app.core;

import java.util.ArrayList;
import java.util.List;

public class Body extends BaseItem
{

    /** Whether the output is shown */
    private boolean visible = false;

    /**
     * getItems hands out this live list, so callers' changes alter this body directly.
     */
    private List<ErrorCatalog> items = new ArrayList<ErrorCatalog>();

    /**
     * getStore returns this same instance every time; it is never replaced.
     */
    private ActivationResult store = new ActivationResult();

    private final List<Object> sections = new ArrayList<Object>();

    private final SettingsPage page = new SettingsPage();

    private boolean collapsed;

    public Body()
    {
        super(false);
        // The name comes from the string table and is set once at construction.
        setName(Strings.get(697)); //$NON-NLS-1$

    }

    /**
     * @return the items
     */
    public List<Object> getSections()
    {
        return sections;
    }

    public SettingsPage getPage()
    {
        return page;
    }

    public boolean isCollapsed()
    {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed)
    {
        this.collapsed = collapsed;
    }

    public List<ErrorCatalog> getItems()
    {
        return items;
    }

    /**
     * Sets whether the output is shown
     * 
     * @param show
     *        Whether the output is shown
     */
    public void setVisible(final boolean show)
    {
        visible = show;
    }

    /**
     * Returns whether the output is shown
     * 
     * @return Whether the output is shown
     */
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * @return the store
     */
    public ActivationResult getStore()
    {
        return store;
    }

}

package app.core;

/**
 * Token derivation (settings command 19): the input page (PIN and challenge, page 19), then the
 * derived code (page 23). Cancel or OK on the code returns to the settings.
 */
public class ConfirmFlow extends SetupStep {

    public ConfirmFlow(AppContext2 view) {
        super(view);
    }

    @Override
    public void start() {
        view.show(PageBuilder.buildDeviceInfoPage());
    }

    @Override
    public void onResult(int code) {
        try {
            if (view.getScreenId() == 19 && code == 17) {
                String[] codes = CipherOps.deriveCode(view.getInput(2), view.getInput(11));
                OptionsProfile options = ((ConnectionOptions) CatalogLoader.activeBundle().getLicenseInfo().getRecords().get(0)).getSession();
                view.show(PageBuilder.buildOptionsCodePage(options, codes[0], codes.length > 1 ? codes[1] : null));
            } else {
                complete();
                SetupFlowController.getInstance().showHome();
            }
        } catch (ActivationException e) {
            view.show(ErrorMapper.map(e));
        }
    }
}

package app.core;

/**
 * Token derivation (settings command 19): the input page (PIN and challenge, page 19), then the
 * code the token derives from them (page 23). Cancel, or OK on the code, returns to the settings.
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
                ConfigOptions item = SetupFlowController.getInstance().getCurrentItem();
                DerivedResult derived = CryptoFacade.deriveText(item.getBody(), item.getPayload(), view.getInput(2), view.getInput(11));
                if (derived.getStatus() != 0) {
                    throw new ActivationException(CipherOps.describeErrorCode(derived.getStatus()));
                }
                OptionsProfile options = ((ConnectionOptions) CatalogLoader.activeBundle().getLicenseInfo().getRecords().get(0)).getSession();
                view.show(PageBuilder.buildOptionsCodePage(options, CryptoUtil.toHex(derived.getKey()), null));
            } else {
                complete();
                SetupFlowController.getInstance().showHome();
            }
        } catch (ActivationException e) {
            view.show(ErrorMapper.map(e));
        }
    }
}

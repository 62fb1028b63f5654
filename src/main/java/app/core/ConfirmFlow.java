package app.core;

/**
 * Token derivation (settings command 19): the input page (PIN and challenge, page 19), then the
 * code the token derives from them, shown as the derivation page's settings say (page 24). Cancel,
 * or OK on the code, returns to the settings.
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
                view.show(PageBuilder.buildSearchPage(CryptoUtil.toHex(derived.getKey())));
            } else {
                complete();
                SetupFlowController.getInstance().showHome();
            }
        } catch (ActivationException e) {
            view.show(ErrorMapper.map(e));
        }
    }
}

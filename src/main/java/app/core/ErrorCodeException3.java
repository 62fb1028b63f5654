/*
 * Checked exception that carries an integer error code and an optional cause, and turns the code
 * into a localized message. Listed codes in two ranges, -4501 to -4534 and -5700 to -5737, each
 * get their own localized text. Some of those set a literal number between two localized pieces.
 * Any other code keeps a generic localized prefix followed by the code. The message is built again
 * on every getMessage call.
 */
package app.core;

public class ErrorCodeException3 extends Exception {

    /**
     * Assigned only by the constructors and never changed afterwards.
     */
    private int errorCode;
    /**
     * Kept here instead of being passed to super, so Throwable's own cause stays unset and only
     * the overridden getCause exposes it.
     */
    private Throwable cause;

    /**
     * The cause stays null with this constructor.
     */
    public ErrorCodeException3(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public ErrorCodeException3(int errorCode, Throwable cause) {
        super();
        this.errorCode = errorCode;
        this.cause = cause;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the stored field, which is null with the one-argument constructor. Stack traces call
     * getCause, so they show this field rather than anything set through initCause.
     */
    @Override
    public Throwable getCause() {
        return cause;
    }

    /**
     * Starts from the generic form and replaces it when the switch lists the code. Example: code
     * 12 gives localize(901) + "12", and code -4502 gives localize(943) + "512" + localize(944).
     */
    @Override
    public String getMessage() {
        // Generic form, kept for every code the switch does not list, including any positive code.
        String message = CryptoUtil.localize(Strings.get(901)) + this.errorCode;

        switch (errorCode) {
            // From -4503 on, code -45nn uses string 942 + nn. Only -4501 and -4502 fall outside
            // that rule: -4502 wraps its number in 943 and 944.
            case -4501:
                message = CryptoUtil.localize(Strings.get(942));
                break;
            case -4502:
                message = CryptoUtil.localize(Strings.get(943)) + "512" + CryptoUtil.localize(Strings.get(944));
                break;
            // This code and the next two embed 32; the numbers are plain literals, and only the
            // pieces around them are localized.
            case -4503:
                message = CryptoUtil.localize(Strings.get(945)) + "32" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4504:
                message = CryptoUtil.localize(Strings.get(946)) + "32" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4505:
                message = CryptoUtil.localize(Strings.get(947)) + "32" + CryptoUtil.localize(Strings.get(903));
                break;
            // -4506 to -4508 embed 64.
            case -4506:
                message = CryptoUtil.localize(Strings.get(948)) + "64" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4507:
                message = CryptoUtil.localize(Strings.get(949)) + "64" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4508:
                message = CryptoUtil.localize(Strings.get(950)) + "64" + CryptoUtil.localize(Strings.get(903));
                break;
            // -4509 to -4511 embed 128, and -4512 to -4514 after them embed 32.
            case -4509:
                message = CryptoUtil.localize(Strings.get(951)) + "128" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4510:
                message = CryptoUtil.localize(Strings.get(952)) + "128" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4511:
                message = CryptoUtil.localize(Strings.get(953)) + "128" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4512:
                message = CryptoUtil.localize(Strings.get(954)) + "32" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4513:
                message = CryptoUtil.localize(Strings.get(955)) + "32" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4514:
                message = CryptoUtil.localize(Strings.get(956)) + "32" + CryptoUtil.localize(Strings.get(903));
                break;
            // -4515 to -4517 embed 8.
            case -4515:
                message = CryptoUtil.localize(Strings.get(957)) + "8" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4516:
                message = CryptoUtil.localize(Strings.get(958)) + "8" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4517:
                message = CryptoUtil.localize(Strings.get(959)) + "8" + CryptoUtil.localize(Strings.get(903));
                break;
            // -4518 to -4520 take a single localized string with no number, as do -4524, -4525 and
            // -4528 to -4534.
            case -4518:
                message = CryptoUtil.localize(Strings.get(960));
                break;
            case -4519:
                message = CryptoUtil.localize(Strings.get(961));
                break;
            case -4520:
                message = CryptoUtil.localize(Strings.get(962));
                break;
            case -4521:
                message = CryptoUtil.localize(Strings.get(963)) + "32" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4522:
                message = CryptoUtil.localize(Strings.get(964)) + "32" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4523:
                message = CryptoUtil.localize(Strings.get(965)) + "32" + CryptoUtil.localize(Strings.get(903));
                break;
            case -4524:
                message = CryptoUtil.localize(Strings.get(966));
                break;
            case -4525:
                message = CryptoUtil.localize(Strings.get(967));
                break;
            // -4526 and -4527 embed 4 and 512 and close with string 902, where the other numbered
            // codes in this range close with 903.
            case -4526:
                message = CryptoUtil.localize(Strings.get(968)) + "4" + CryptoUtil.localize(Strings.get(902));
                break;
            case -4527:
                message = CryptoUtil.localize(Strings.get(969)) + "512" + CryptoUtil.localize(Strings.get(902));
                break;
            case -4528:
                message = CryptoUtil.localize(Strings.get(970));
                break;
            case -4529:
                message = CryptoUtil.localize(Strings.get(971));
                break;
            case -4530:
                message = CryptoUtil.localize(Strings.get(972));
                break;
            case -4531:
                message = CryptoUtil.localize(Strings.get(973));
                break;
            case -4532:
                message = CryptoUtil.localize(Strings.get(974));
                break;
            case -4533:
                message = CryptoUtil.localize(Strings.get(975));
                break;
            case -4534:
                message = CryptoUtil.localize(Strings.get(976));
                break;
            // Codes -5700 to -5737 each take one string, -57nn mapping to 904 + nn, with nothing
            // appended.
            case -5700:
                message = CryptoUtil.localize(Strings.get(904));
                break;
            case -5701:
                message = CryptoUtil.localize(Strings.get(905));
                break;
            case -5702:
                message = CryptoUtil.localize(Strings.get(906));
                break;
            case -5703:
                message = CryptoUtil.localize(Strings.get(907));
                break;
            case -5704:
                message = CryptoUtil.localize(Strings.get(908));
                break;
            case -5705:
                message = CryptoUtil.localize(Strings.get(909));
                break;
            case -5706:
                message = CryptoUtil.localize(Strings.get(910));
                break;
            case -5707:
                message = CryptoUtil.localize(Strings.get(911));
                break;
            case -5708:
                message = CryptoUtil.localize(Strings.get(912));
                break;
            case -5709:
                message = CryptoUtil.localize(Strings.get(913));
                break;
            case -5710:
                message = CryptoUtil.localize(Strings.get(914));
                break;
            case -5711:
                message = CryptoUtil.localize(Strings.get(915));
                break;
            case -5712:
                message = CryptoUtil.localize(Strings.get(916));
                break;
            case -5713:
                message = CryptoUtil.localize(Strings.get(917));
                break;
            case -5714:
                message = CryptoUtil.localize(Strings.get(918));
                break;
            case -5715:
                message = CryptoUtil.localize(Strings.get(919));
                break;
            case -5716:
                message = CryptoUtil.localize(Strings.get(920));
                break;
            case -5717:
                message = CryptoUtil.localize(Strings.get(921));
                break;
            case -5718:
                message = CryptoUtil.localize(Strings.get(922));
                break;
            case -5719:
                message = CryptoUtil.localize(Strings.get(923));
                break;
            case -5720:
                message = CryptoUtil.localize(Strings.get(924));
                break;
            case -5721:
                message = CryptoUtil.localize(Strings.get(925));
                break;
            case -5722:
                message = CryptoUtil.localize(Strings.get(926));
                break;
            case -5723:
                message = CryptoUtil.localize(Strings.get(927));
                break;
            case -5724:
                message = CryptoUtil.localize(Strings.get(928));
                break;
            case -5725:
                message = CryptoUtil.localize(Strings.get(929));
                break;
            case -5726:
                message = CryptoUtil.localize(Strings.get(930));
                break;
            case -5727:
                message = CryptoUtil.localize(Strings.get(931));
                break;
            case -5728:
                message = CryptoUtil.localize(Strings.get(932));
                break;
            case -5729:
                message = CryptoUtil.localize(Strings.get(933));
                break;
            case -5730:
                message = CryptoUtil.localize(Strings.get(934));
                break;
            case -5731:
                message = CryptoUtil.localize(Strings.get(935));
                break;
            case -5732:
                message = CryptoUtil.localize(Strings.get(936));
                break;
            case -5733:
                message = CryptoUtil.localize(Strings.get(937));
                break;
            case -5734:
                message = CryptoUtil.localize(Strings.get(938));
                break;
            case -5735:
                message = CryptoUtil.localize(Strings.get(939));
                break;
            case -5736:
                message = CryptoUtil.localize(Strings.get(940));
                break;
            case -5737:
                message = CryptoUtil.localize(Strings.get(941));
                break;
            // Unlisted codes, such as -4535 or -5738, keep the generic message.
            default:
                // do nothing
                break;
        }
        return message;
    }
}

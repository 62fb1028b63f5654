package app.core;

/**
 * The blank-text check that {@link AppConfig} uses for its properties.
 */
final class TextValidator {

    private TextValidator() {
    }

    /** Null, empty or only white space. */
    static boolean isBlank(String text) {
        return CryptoUtil.isBlank(text);
    }
}

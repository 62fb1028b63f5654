package app.core;

/**
 * Look and texts of the fingerprint prompt dialog (MessageDialogFragment); message is shown when a
 * finger doesn't match.
 */
public class AuthCallback {
    private final String title;
    private final String message;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private final String logoName;
    private final int backgroundColor;
    private final int textColor;
    private final int messageColor;

    public AuthCallback(String title, String message, String positiveButtonText, String negativeButtonText,
                        String logoName, int backgroundColor, int textColor, int messageColor) {
        this.title = title;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.logoName = logoName;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.messageColor = messageColor;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public boolean hasNegativeButton() {
        return negativeButtonText != null;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public boolean showsLogo() {
        return logoName != null;
    }

    public String getLogoName() {
        return logoName;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getMessageColor() {
        return messageColor;
    }
}

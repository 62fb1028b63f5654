package app.core;

import java.util.ArrayList;

/**
 * Glyph options with their values.
 */
public class Glyph extends ArrayList<ActivationResult> {
    private boolean hasLabel;
    private boolean hasText;
    private boolean hover;
    private String label;
    private boolean normal;
    private String text;

    public boolean isHasLabel() {
        return hasLabel;
    }

    public void setHasLabel(boolean hasLabel) {
        this.hasLabel = hasLabel;
    }

    public boolean isHasText() {
        return hasText;
    }

    public void setHasText(boolean hasText) {
        this.hasText = hasText;
    }

    public boolean isHover() {
        return hover;
    }

    public void setHover(boolean hover) {
        this.hover = hover;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    // The code display settings under the names the derivation page uses (PageBuilder): the
    // first code masked with the label as key, the second with the text, the session label shown.
    private int attemptLimit;

    public boolean isMasked() {
        return hasLabel;
    }

    public String getMaskKey() {
        return label;
    }

    public boolean isSecondMasked() {
        return hasText;
    }

    public String getSecondMaskKey() {
        return text;
    }

    public boolean showsSessionLabel() {
        return normal;
    }

    public int getAttemptLimit() {
        return attemptLimit;
    }
}

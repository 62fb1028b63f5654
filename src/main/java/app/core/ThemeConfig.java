/*
 * Mutable holder for one theme. The label and font family start from stored strings, the colour
 * values are created at construction, four icon slots start null, and three final sub-objects are
 * exposed through getters. Getters return the stored objects themselves, so a caller that changes
 * a returned colour or sub-object changes this theme.
 */
package app.core;

/**
 * Theme settings: label, colors, font and icons.
 */
public class ThemeConfig {
    private String label = Strings.get(1382);
    /**
     * Text and border colours both start at 255, 255, 255 but are separate objects.
     */
    private Rgb textColor = new Rgb(255, 255, 255);
    private Rgb borderColor = new Rgb(255, 255, 255);
    private RgbWithAlpha textStyle = new RgbWithAlpha();
    /**
     * Highlight and hover get explicit components; textStyle and shadowColor use the no-argument
     * constructors.
     */
    private RgbWithAlpha highlightStyle = new RgbWithAlpha(248, 151, 29);
    private RgbWithAlpha hoverColor = new RgbWithAlpha(136, 136, 136);
    private Rgb shadowColor = new Rgb();
    private String fontFamily = Strings.get(1383);
    /**
     * The icon slots stay null until a setter runs, so their getters can return null.
     */
    private ConnectionSettings normalIcon = null;
    private ConnectionSettings pressedIcon = null;
    private ConnectionSettings disabledIcon = null;
    private ConnectionSettings selectedIcon = null;
    /**
     * Final and without setters: only their contents can change.
     */
    private final Glyph shadow = new Glyph();
    private final Identifiers identifiers = new Identifiers();
    private final Text fontStyle = new Text();

    public Glyph getShadow() {
        return shadow;
    }

    public Identifiers getIdentifiers() {
        return identifiers;
    }

    public Text getFontStyle() {
        return fontStyle;
    }

    public ConnectionSettings getDisabledIcon() {
        return disabledIcon;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setNormalIcon(ConnectionSettings normalIcon) {
        this.normalIcon = normalIcon;
    }

    public ConnectionSettings getSelectedIcon() {
        return selectedIcon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPressedIcon(ConnectionSettings pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

    public ConnectionSettings getNormalIcon() {
        return normalIcon;
    }

    /**
     * Writes the disabled slot, so getDisabledIcon returns what was passed here.
     */
    public void setBorderIcon(ConnectionSettings icon) {
        setDisabledIcon(icon);
    }

    /**
     * Writes the selected slot, so getSelectedIcon returns what was passed here.
     */
    public void setHighlightIcon(ConnectionSettings icon) {
        setSelectedIcon(icon);
    }

    public void setDisabledIcon(ConnectionSettings disabledIcon) {
        this.disabledIcon = disabledIcon;
    }

    public ConnectionSettings getPressedIcon() {
        return pressedIcon;
    }

    public void setSelectedIcon(ConnectionSettings selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getLabel() {
        return label;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public Rgb getShadowColor() {
        return shadowColor;
    }

    public Rgb getTextColor() {
        return textColor;
    }

    public RgbWithAlpha getHighlightStyle() {
        return highlightStyle;
    }

    public RgbWithAlpha getTextStyle() {
        return textStyle;
    }

    public RgbWithAlpha getHoverColor() {
        return hoverColor;
    }

    public Rgb getBorderColor() {
        return borderColor;
    }
}

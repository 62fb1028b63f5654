/*
 * Stores eleven independent numeric values, an enabled flag and four strings behind plain getters
 * and setters. No method combines, checks or clamps them, so any double, NaN included, is returned
 * exactly as set.
 */
package app.core;

public class TransformMatrix {

  /**
   * Starts false; it is written through setEnabled or setVisible.
   */
  private boolean enabled = false;

  /**
   * The scale fields start at 1.0 and every other numeric field at 0.0.
   */
  private double scaleX = 1.0;
  private double offsetY = 0.0;

  private double scaleY = 1.0;

  private double translateX = 0.0;
  private double offsetX = 0.0;

  private double scaleZ = 1.0;
  private double pivotX = 0.0;
  private double shear = 0.0;
  private double skewY = 0.0;
  private double skewX = 0.0;

  private double rotation = 0.0;

  /**
   * All four strings start from the same Strings.get(1803) value until their setters run.
   */
  private String label = Strings.get(1803);
  private String unit = Strings.get(1803);
  private String symbol = Strings.get(1803);
  private String format = Strings.get(1803);

  /**
   * Field initializers supply every starting value, so the constructor has nothing to do.
   */
  public TransformMatrix() {
  }

  public double getTranslateX() {
    return translateX;
  }

  public void setTranslateX(double translateX) {
    this.translateX = translateX;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  /**
   * Alias for setEnabled: both methods write the same flag.
   */
  public void setVisible(boolean visible) {
    setEnabled(visible);
  }

  /**
   * Alias for setSymbol, so getSymbol returns whatever either method wrote last; there is no
   * separate style field.
   */
  public void setStyle(String symbol) {
    setSymbol(symbol);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String getUnit() {
    return unit;
  }

  public void setScaleY(double scaleY) {
    this.scaleY = scaleY;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public double getScaleY() {
    return scaleY;
  }

  public void setSkewX(double skewX) {
    this.skewX = skewX;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public void setScaleX(double scaleX) {
    this.scaleX = scaleX;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  public double getSkewX() {
    return skewX;
  }

  public void setSkewY(double skewY) {
    this.skewY = skewY;
  }

  public double getSkewY() {
    return skewY;
  }

  public void setOffsetY(double offsetY) {
    this.offsetY = offsetY;
  }

  public double getOffsetY() {
    return offsetY;
  }

  public void setRotation(double rotation) {
    this.rotation = rotation;
  }

  public double getOffsetX() {
    return offsetX;
  }

  public void setShear(double shear) {
    this.shear = shear;
  }

  public double getPivotX() {
    return pivotX;
  }

  public void setPivotX(double pivotX) {
    this.pivotX = pivotX;
  }

  public double getScaleX() {
    return scaleX;
  }

  public void setScaleZ(double scaleZ) {
    this.scaleZ = scaleZ;
  }

  public void setOffsetX(double offsetX) {
    this.offsetX = offsetX;
  }

  public String getFormat() {
    return format;
  }

  public String getSymbol() {
    return symbol;
  }

  public double getScaleZ() {
    return scaleZ;
  }

  public double getShear() {
    return shear;
  }

  public double getRotation() {
    return rotation;
  }
}

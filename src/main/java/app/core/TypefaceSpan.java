/*
 * Text span that sets a typeface, optionally restyled, and an optional text size on the paint. It
 * applies the same changes when drawing and when measuring, so measured and drawn text agree.
 */
package app.core;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private final Integer style;
    private final Float textSize;

    public TypefaceSpan(final Typeface tf, final Integer style, final Float textSize) {
        typeface = tf;
        this.style = style;
        this.textSize = textSize;
    }

    private void applyStyle(final TextPaint paint) {
        // A null style leaves the typeface as given; otherwise Typeface.create derives the styled
        // variant.
        if (style != null) {
            final Typeface typefaceStyle = Typeface.create(typeface, style);
            paint.setTypeface(typefaceStyle);
        } else {
            paint.setTypeface(typeface);
        }
        // A null size keeps the paint's current text size.
        if (textSize != null) {
            paint.setTextSize(textSize);
        }
    }

    @Override
    public void updateDrawState(final TextPaint paint) {
        applyStyle(paint);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        applyStyle(paint);
    }
}

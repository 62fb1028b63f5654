package app.core;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * A hint text drawn in the input style's typeface, style and size.
 */
public class TypefaceHint extends SpannableString {

    public TypefaceHint(Typeface typeface, String text, Integer style, Float size) {
        super(text);
        setSpan(new TypefaceSpan(typeface, style, size), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

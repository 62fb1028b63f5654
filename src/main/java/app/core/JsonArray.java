package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A raw ArrayList. Elements of any type are formatted through ValueFormatter.
 */
public class JsonArray
        extends ArrayList
        implements List, JsonSerializable {

    /**
     * Encoded string representation
     */
    @Override
    public String format() {
        return formatList(this);
    }

    /**
     * Debug string representation
     */
    @Override
    public String toString() {
        return format();
    }

    /**
     * Formats a list as a bracketed, comma-separated string.
     *
     * @param aList a list of values to be encoded
     * @return the encoded string representing aList.
     */
    public static String formatList(List aList) {
        // The same text stands for a null list and for each null element.
        String lNullText = Resources2.get(3287);
        if (aList == null) {
            return lNullText;
        }

        // Commas go only between elements, so three elements give two commas and an empty list
        // gives "[]".
        boolean lFirst = true;
        StringBuffer lBuff = new StringBuffer();
        Iterator lIt = aList.iterator();

        lBuff.append('[');
        while (lIt.hasNext()) {
            if (lFirst) {
                lFirst = false;
            } else {
                lBuff.append(',');
            }

            Object lObj = lIt.next();

            if (lObj == null) {
                lBuff.append(lNullText);
            } else {
                lBuff.append(ValueFormatter.formatValue(lObj));
            }
        }
        return lBuff.append(']').toString();
    }

    private static final long serialVersionUID = 0L;

    static {
        Resources2.register(JsonArray.class, 34);
    }
}

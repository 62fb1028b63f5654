package app.core;

/**
 * Object description class keeps debug stringification consistent.
 *
 */
public class ObjectDescriber {
    /**
     * Debugging method to describe objects in a consistent fashion
     *
     * @param aObj object
     * @param aOut builder the description is appended to
     */
    public static void appendDescription(Object aObj, StringBuilder aOut) {
        if (aObj == null) {
            aOut.append(Resources2.get(3386));
        } else {
            String lName = aObj.getClass().getSimpleName();

            // Anonymous classes have an empty simple name. The name after the last dot is used
            // instead, such as "Outer$1".
            if (lName.length() <= 0) {
                lName = aObj.getClass().getName();
                int lIx = lName.lastIndexOf('.');
                if (lIx > 0) {
                    lName = lName.substring(lIx + 1);
                }
            }

            // The identity hash is used so overridden hashCode methods do not change the output.
            // Only the opening brace is appended.
            aOut.append(lName)
                    .append('{')
                    .append(Integer.toHexString(System.identityHashCode(aObj)));
        }
    }

}

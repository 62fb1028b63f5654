/*
 * An exception holding a numeric code, a type selector and a payload object, and toString arranges
 * them differently for each type. Types 0 and 1 print the payload and then the code, each between
 * its own string-table pieces, followed by the shared suffix. Type 2 prints the code first and
 * then the payload, with no suffix. Any other type prints only the code and the suffix, so the
 * payload is left out.
 */
package app.core;

public class CodedException3 extends Exception {

    private static final long serialVersionUID = 0L;

    static {
        // Loads this class's entries into the shared string table before toString can ask for
        // them.
        Strings.load(CodedException3.class, 81);
    }

    private int code;
    private int type;

    private Object payload;

    public CodedException3(int code, int type, Object payload) {
        this.code = code;
        this.type = type;
        this.payload = payload;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        // The suffix is closed by the cases 0, 1 and default, but case 2 does not use it.
        String suffix = Strings.get(4128);

        switch (type) {
        case 0:
            sb.append(Strings.get(4134));
            sb.append(payload);
            sb.append(Strings.get(4135));
            sb.append(code);
            sb.append(suffix);
            break;
        case 1:
            sb.append(Strings.get(4132));
            sb.append(payload);
            sb.append(Strings.get(4133));
            sb.append(code);
            sb.append(suffix);
            break;
        case 2:
            sb.append(Strings.get(4130));
            sb.append(code);
            sb.append(Strings.get(4131));
            sb.append(payload);
            break;
        default:
            sb.append(Strings.get(4129));
            sb.append(code);
            sb.append(suffix);
            break;
        }

        return sb.toString();
    }
}

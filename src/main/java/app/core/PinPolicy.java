package app.core;

/**
 * Length rules of an application's input fields, read from the token's entry for that
 * application: the low count is the fewest characters a field takes, the high count the most. A
 * field whose low and high counts are both 0 takes no input.
 */
public final class PinPolicy {

    private PinPolicy() {
    }

    public static int getLowCount(int tag, DigipassMessage state, int index) {
        return state.findEntryByTag(tag).getValues()[index];
    }

    public static int getHighCount(int tag, DigipassMessage state, int index) {
        return state.findEntryByTag(tag).getOffsets()[index];
    }

    public static int getLowCount(LaunchRecord rule, DigipassMessage state, int index) {
        return getLowCount(rule.getTag(), state, index);
    }

    public static int getHighCount(LaunchRecord rule, DigipassMessage state, int index) {
        return getHighCount(rule.getTag(), state, index);
    }

    public static int minLength(int tag, DigipassMessage state, int index) {
        return getLowCount(tag, state, index);
    }

    public static int maxLength(int tag, DigipassMessage state, int index) {
        return getHighCount(tag, state, index);
    }

    public static int minLength(LaunchRecord rule, DigipassMessage state, int index) {
        return getLowCount(rule, state, index);
    }

    public static int maxLength(LaunchRecord rule, DigipassMessage state, int index) {
        return getHighCount(rule, state, index);
    }

    /** The most characters an input for field index may take. */
    public static int levelFor(LaunchRecord rule, DigipassMessage state, int index) {
        return getHighCount(rule, state, index);
    }

    /** A field value is invalid when it is missing or falls outside the field's length bounds. */
    public static boolean isInvalid(LaunchRecord rule, DigipassMessage state, int index, String value) {
        return value == null || value.length() < getLowCount(rule, state, index) || value.length() > getHighCount(rule, state, index);
    }
}

package app.core;

/**
 * Turns a job's ActivationException (or a plain text) into the error message the view shows.
 */
public class ErrorMapper {

    public static Result2 map(ActivationException e) {
        return new Result2(e);
    }

    /** The same message, marked as failed: the step ends after it is dismissed. */
    public static Result2 map(ActivationException e, boolean failed) {
        Result2 result = new Result2(e);
        result.setFailed(failed);
        return result;
    }

    public static Result2 buildErrorPage(ActivationException e) {
        return map(e);
    }

    public static Result2 buildErrorPageWithOption(ActivationException e, boolean failed) {
        return map(e, failed);
    }

    public static Result2 buildErrorPage(String message) {
        return new Result2(message, null);
    }

    /**
     * The prompt of a step's texts that asks to go on: choosing it answers 17 (ActivationFlow then
     * resumes the stored licence message); back dismisses it.
     */
    public static NamedEntries map(DetailedException texts) {
        NamedEntries prompt = new NamedEntries(texts.getName(), texts.getTitle());
        prompt.addEntry(texts.getTitle(), 17);
        return prompt;
    }

    public static Result2 toMessage(String message) {
        return new Result2(message, null);
    }

    /** The message that an account's operation went through, titled with the account. */
    public static Result2 forContext(DetailedException context) {
        return new Result2(context.getTitle(), null);
    }

    /**
     * A question popup of SetupFlowController: each answer's code goes to onDialogAction. The
     * answers are the platform's own OK/Cancel (Yes/No) words.
     */
    private static NamedEntries question(DetailedException page, int yes, int no, boolean yesNo) {
        android.content.res.Resources words = android.content.res.Resources.getSystem();
        NamedEntries entries = new NamedEntries(page.getName(), page.getTitle());
        entries.addEntry(words.getString(yesNo ? android.R.string.yes : android.R.string.ok), yes);
        entries.addEntry(words.getString(yesNo ? android.R.string.no : android.R.string.cancel), no);
        return entries;
    }

    /** Asks whether the instance is to be activated again (state 20: OK restarts the activation). */
    public static NamedEntries errorScreen() {
        return question(CatalogLoader.activeBundle().getDevice(), 17, 0, false);
    }

    /** Offers to remove the device protection of the PIN (slot E or F page). */
    public static NamedEntries backupPrompt(boolean anyCard) {
        return signaturePrompt(anyCard);
    }

    /** Offers to enable the device protection of the PIN (slot E or F page). */
    public static NamedEntries signaturePrompt(boolean anyCard) {
        DeviceState device = CatalogLoader.activeBundle().getDevice();
        return question(anyCard ? device.getDefaultPage() : device.getAlternatePage(), 17, 0, false);
    }

    /** Asks whether the instance's serial may be overwritten (state 8: 6 always, 7 never). */
    public static NamedEntries overwriteWarning() {
        return question(CatalogLoader.activeBundle().getDevice(), 6, 7, true);
    }
}

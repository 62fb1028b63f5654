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

    public static Result2 toMessage(String message) {
        return new Result2(message, null);
    }

    /** The message that an account's operation went through, titled with the account. */
    public static Result2 forContext(DetailedException context) {
        return new Result2(context.getTitle(), null);
    }
}

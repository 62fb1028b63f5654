package app.core;

/**
 * The screen as the flows see it (MainActivity implements it). show(Result2) and
 * show(NamedEntries) block until the dialog is answered, so they are called off the main thread.
 */
public interface AppContext2 {

    /** Renders a page. */
    void show(Settings3 page);

    /** Shows an error dialog and waits until it is dismissed. */
    void show(Result2 error);

    /** Shows a list popup and waits until an entry is chosen. */
    void show(NamedEntries entries);

    /** The text of an input (or scanner result) by field code, null when there is none. */
    String getInput(int fieldId);

    /** The state (view code) of the shown page. */
    int getScreenId();

    void setScreenId(int state);

    /** Ends the app. */
    void close();

    /** Sends the refresh command (20) unless a dialog is busy. */
    void refresh();

    /** A push notification arrived while the app is shown. */
    void showNotification(String language);
}

package app.core;

/**
 * What the screen offers besides AppContext2: the progress dialog and the page's text.
 */
public interface MainCallbacks {

    void hideProgress();

    void setScreenText(String text);
}

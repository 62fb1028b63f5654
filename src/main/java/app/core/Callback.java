/*
 * Receives progress text through onMessage and a coded outcome through onResult.
 */
package app.core;

public interface Callback {

    void onMessage(String message);

    void onResult(CodedException result);
}

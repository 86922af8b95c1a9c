package app.core.interfaces;

/**
 * onEnd gets the request status ("1" or "0"), the verify status ("-1" unauthorized, "-2" server
 * message, else ok) and the server's message.
 */
public interface ApiCallback {
    void onStart();

    void onEnd(String status, String verifyStatus, String message);
}

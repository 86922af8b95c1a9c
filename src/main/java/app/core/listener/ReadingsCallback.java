/*
 * Reports a readings load: onStart first, then onReadings with the status and the raw response.
 */
package app.core.listener;

public interface ReadingsCallback {
    void onStart();

    void onReadings(String status, String messages, String version, String response);
}

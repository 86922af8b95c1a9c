package app.core.interfaces;

/**
 * The app_details check reports like any API request.
 */
public interface ConfigCallback extends ApiCallback {
}

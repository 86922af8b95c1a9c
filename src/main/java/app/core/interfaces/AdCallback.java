/*
 * A callback with one completion method and no result.
 */
package app.core.interfaces;

public interface AdCallback {
    void onComplete();
}

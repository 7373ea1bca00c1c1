/*
 * Receives one of two outcomes of starting the ads SDK, with no details passed.
 */
package callbacks;

/**
 * Told by AdInitThread, on its own thread, whether the ads SDK started.
 */
public interface AdLoadCallback {

    void onAdsLoaded();

    void onAdsFailed();
}

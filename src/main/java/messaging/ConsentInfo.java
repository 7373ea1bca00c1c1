/*
 * Immutable value built by ConsentManager from the consent SDK's answer and passed to its
 * callback.
 */
package messaging;

/**
 * The consent SDK's answer as ConsentManager hands it on: whether ads may be requested, and the
 * SDK's error message when it gave one (else null).
 */
public class ConsentInfo {

    /**
     * The value is read at callback time, after any consent form has closed.
     */
    public final boolean canRequestAds;
    public final String errorMessage;

    public ConsentInfo(boolean canRequestAds, String errorMessage) {
        this.canRequestAds = canRequestAds;
        this.errorMessage = errorMessage;
    }
}

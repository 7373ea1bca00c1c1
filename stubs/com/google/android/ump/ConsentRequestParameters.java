// Stand-in for Google's User Messaging Platform consent SDK (com.google.android.ump): request settings.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    /**
     * No settings, unlike the SDK's builder with setTagForUnderAgeOfConsent.
     */
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

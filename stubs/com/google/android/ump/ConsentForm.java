// Stand-in for Google's User Messaging Platform consent SDK (com.google.android.ump): the consent form.
package com.google.android.ump;

/**
 * No show method, unlike the SDK's form.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

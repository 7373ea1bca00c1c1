// Stand-in for Google's User Messaging Platform consent SDK (com.google.android.ump): no network, no
// form is shown and consent is not obtained unless a test sets grantForTests.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {

    /** Only a test sets this: then the consent form is answered with consent. The app never sets it. */
    public static boolean grantForTests = false;

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /** Answers later on the main thread, as the SDK does, with an error when consent is not obtained. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (grantForTests) {
                new ConsentInformation(activity).setObtained();
                listener.onConsentFormDismissed(null);
            } else {
                // The SDK answers null when no form is required; here, unless grantForTests is
                // set, the answer is always this error.
                listener.onConsentFormDismissed(new FormError("No consent form available"));
            }
        });
    }
}

/*
 * Wraps the consent SDK's ConsentInformation for the application. requestConsent refreshes the
 * consent state, shows the form when one is needed and reports the result as a ConsentInfo, while
 * isConsentGiven reads the current answer at any time. One instance is kept per application
 * context.
 */
package consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import messaging.ConsentInfo;

/**
 * Asks the User Messaging Platform for the user's consent to ads and answers from it.
 */
public class ConsentManager {

    public interface ConsentCallback {
        void onConsentResult(ConsentInfo consentInfo);
    }

    /**
     * Shared across calls and replaced when a different application context asks for it.
     */
    private static ConsentManager instance;

    private final Context context;
    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        this.context = context;
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * One per application: a new application (as in each test run) gets its own.
     */
    public static synchronized ConsentManager getInstance(Context context) {
        // Comparing application contexts, not the caller's context, keeps a single instance across
        // all activities of the same application.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new ConsentManager(appContext);
        }
        return instance;
    }

    /**
     * Ads are on exactly when the consent SDK lets them be requested.
     */
    public boolean isConsentGiven() {
        // Read fresh on every call, so it reflects the latest update or form answer.
        return consentInformation.canRequestAds();
    }

    /**
     * Updates the consent state, shows the consent form when the SDK requires one, and answers
     * once on the main thread, error or not.
     */
    public void requestConsent(Activity activity, ConsentCallback callback) {
        try {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
            // Both outcomes read canRequestAds at callback time. On success that is after the form
            // closes, with the form's error message or null. On failure it comes with the update's
            // error message.
            consentInformation.requestConsentInfoUpdate(activity, params,
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError ->
                            callback.onConsentResult(new ConsentInfo(isConsentGiven(),
                                    formError == null ? null : formError.getMessage()))),
                    requestError -> callback.onConsentResult(new ConsentInfo(isConsentGiven(), requestError.getMessage())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

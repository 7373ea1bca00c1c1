/*
 * Static access to the app's default SharedPreferences; the class is abstract, so it is never
 * instantiated.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class PrefsHelper {

    /**
     * The app's default shared preferences, where the consent SDK also stores its IAB TCF keys.
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        // Each call gives the same preferences file for the context's package.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}

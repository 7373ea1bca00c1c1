/*
 * Reports a cached seek-test result from SharedPreferences when it was stored less than a week
 * ago, and false otherwise; it only reads the two preference keys and never writes them.
 */
package app.res.ids;

import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.Date;

public abstract class SeekTestUtils {

    public static boolean canSeekAccurately(SharedPreferences preferences) {
        Log.i("RingTone", "Running CanSeekAccurately");

        boolean result = preferences.getBoolean("seek_test_result", false);
        long resultTime = preferences.getLong("seek_test_date", 0L);
        long dateNow = new Date().getTime();
        // With no stored date the default 0 makes the difference far larger than WEEK_IN_MILLIS,
        // so the cached flag is ignored; a date stored three days ago passes and its flag is
        // returned.
        if (dateNow - resultTime < DateUtils.WEEK_IN_MILLIS) {
            Log.i("Ringtone", "Fast MP3 seek result cached: " + result);

            return result;
        }

        Log.i("RingTone", "Couldn't find temporary filename");
        // A stale or missing cache always yields false, whatever flag is stored.
        return false;
    }
}

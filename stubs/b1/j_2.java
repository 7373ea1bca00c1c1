/*
 * Stand-in for the WorkManager runtime internal Logger: tags with the library's prefix and writes
 * debug messages to the Android log.
 */
package b1;

import android.util.Log;

public class j_2 {

    private static final j_2 LOGGER = new j_2();

    /** Android log tags stay within 23 characters. */
    private static final int MAX_TAG_LENGTH = 23;

    /** The tag with the "WM-" prefix, cut to the longest tag the log takes (tagWithPrefix). */
    public static String f(String tag) {
        String prefixed = "WM-" + tag;
        return prefixed.length() > MAX_TAG_LENGTH ? prefixed.substring(0, MAX_TAG_LENGTH) : prefixed;
    }

    /** The logger (get). */
    public static j_2 c() {
        return LOGGER;
    }

    /** Writes a debug message (debug). */
    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}

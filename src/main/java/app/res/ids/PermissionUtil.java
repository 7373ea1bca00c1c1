/*
 * Four stateless predicates on the running platform level; two share the API 29 threshold under
 * different names, one for storage and one for blend modes.
 */
package app.res.ids;

import android.os.Build;

/**
 * The Android version checks behind the choice of storage permission and of the tint API.
 */
public abstract class PermissionUtil {

    /**
     * Android 13 (API 33) and later read audio with READ_MEDIA_AUDIO.
     */
    public static boolean isAndroid13() {
        // SDK_INT is fixed for the life of the process, so each answer never changes between
        // calls.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Android 11 (API 30) and later.
     */
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Android 10 (API 29) and later read storage with READ_EXTERNAL_STORAGE; earlier versions use
     * WRITE_EXTERNAL_STORAGE.
     */
    public static boolean isAndroid10() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * BlendMode color filters exist from API 29 on.
     */
    public static boolean isBlendModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

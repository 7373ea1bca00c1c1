/*
 * Chooses where the app keeps its files: the app-specific external directory when external storage
 * is mounted, otherwise the internal files directory.
 */
package app.res.ids;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public abstract class StorageUtils {

    public static String getStoragePath(Context context) {
        File storage;
        // getExternalFilesDir is only called when the state is MEDIA_MOUNTED, and a null result
        // from it still falls back to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && (storage = context.getExternalFilesDir(null)) != null) {
            return storage.getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }
}

/*
 * Looks up the filesystem path stored in MediaStore's DATA column for a content URI, reading only
 * the first row; any failure is printed and yields null.
 */
package app.res.ids;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public abstract class FileUris {

    /**
     * The path of the file behind a media content URI, which the editor reads as "editFile"; null
     * when the row is missing.
     */
    public static String toFile(Context context, Uri uri) {
        String path = null;
        // try-with-resources closes the cursor even when reading it throws.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}

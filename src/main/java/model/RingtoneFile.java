/*
 * Wraps one ringtone file name and installs files as the system default ringtone, notification or
 * alarm sound. Each setAs method resolves the given file name under the app storage directory,
 * picks a URI for it (a plain file URI on Android R and later, a MediaStore content URI found or
 * inserted through getOrInsertMediaUri on older releases), and writes it with
 * RingtoneManager.setActualDefaultRingtoneUri. Failures in these methods are printed and
 * swallowed, so callers get no signal that the default did not change.
 */
package model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.res.ids.StorageUtils;

import util.FileNameUtil;

import java.io.File;

public class RingtoneFile {

    private String title;
    private String path;

    /**
     * path keeps the value as given and title is derived from it through
     * FileNameUtil.getTitleFromName; if that call throws, title stays null while path is already
     * set.
     */
    public RingtoneFile(String path) {
        try {
            this.path = path;
            title = FileNameUtil.getTitleFromName(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPath() {
        return path;
    }

    public Uri getOrInsertMediaUri(Context context, File file) {
        String[] projection = new String[]{MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION};
        String[] selectionArgs = {file.getAbsolutePath()};
        // Looks up the audio row whose DATA column equals the file's absolute path.
        Cursor cur = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.MediaColumns.DATA + "=? ", selectionArgs, null);

        // If it can't be found in MediaStore, insert it instead
        if (cur != null && cur.moveToFirst()) {
            int index = cur.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            // A match with id 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
            int id = cur.getInt(index);
            cur.close();
            Uri baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cur != null) {
                cur.close();
            }
            // A missing file returns null, which the setAs methods pass on to RingtoneManager
            // unchanged.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                // The inserted row carries only the DATA column; insert returns null if the
                // provider refuses the row.
                return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * The fileName argument, not this object's path, chooses the file; the title used comes from
     * the path given at construction.
     */
    public void setAsAlarm(Context context, String fileName) {
        try {
            // fileName resolves under "<storage>/mp3cutter ringtoneFile/", so "a.mp3" becomes
            // "<storage>/mp3cutter ringtoneFile/a.mp3".
            File file = new File(StorageUtils.getStoragePath(context) + "/mp3cutter ringtoneFile/", fileName);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Uri.fromFile does not check the file, so on R and later a file URI is written
                // even when the file does not exist.
                uri = Uri.fromFile(file);
            } else {
                uri = getOrInsertMediaUri(context, file);
            }

            // TYPE_ALARM selects the alarm default; setAsNotification and setAsRingtone follow the
            // same steps with TYPE_NOTIFICATION and TYPE_RINGTONE.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAsNotification(Context context, String fileName) {
        try {
            // Same directory rule as setAsAlarm: the file is looked up by the given name in the
            // storage path's "mp3cutter ringtoneFile" folder.
            File file = new File(StorageUtils.getStoragePath(context) + "/mp3cutter ringtoneFile/", fileName);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                uri = Uri.fromFile(file);
            } else {
                uri = getOrInsertMediaUri(context, file);
            }
            // Below R, a null uri from a missing file is passed through as is.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAsRingtone(Context context, String fileName) {
        try {
            File file = new File(StorageUtils.getStoragePath(context) + "/mp3cutter ringtoneFile/", fileName);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                uri = Uri.fromFile(file);
            } else {
                uri = getOrInsertMediaUri(context, file);
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

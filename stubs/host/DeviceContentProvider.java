/*
 * Stand-in for the device's own MediaStore ("media") and Contacts ("com.android.contacts")
 * providers, which Android supplies and Robolectric lacks. A small SQLite-backed provider that
 * answers what the app asks of them: audio rows (content://media/external/audio/media[/#]),
 * albums drawn from those rows (content://media/external/audio/albums) and contacts
 * (content://com.android.contacts/contacts[/#]); query, insert, update, delete and openFile for
 * an audio row's file. Tests and the start register it (testsupport.Host.install()).
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class DeviceContentProvider extends ContentProvider {

    public static final Uri AUDIO_URI = Uri.parse("content://media/external/audio/media");
    public static final Uri CONTACTS_URI = Uri.parse("content://com.android.contacts/contacts");

    private static final int AUDIO = 1;
    private static final int AUDIO_ID = 2;
    private static final int ALBUMS = 3;
    private static final int CONTACTS = 4;
    private static final int CONTACTS_ID = 5;

    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the external volume is matched, so a URI on the external_primary volume, which the
        // device's media provider accepts, ends in Unknown URI here.
        matcher.addURI("media", "external/audio/media", AUDIO);
        matcher.addURI("media", "external/audio/media/#", AUDIO_ID);
        matcher.addURI("media", "external/audio/albums", ALBUMS);
        matcher.addURI("com.android.contacts", "contacts", CONTACTS);
        matcher.addURI("com.android.contacts", "contacts/#", CONTACTS_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // An unnamed database lives in memory, like a freshly set up device.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                        + " artist TEXT, album TEXT, _display_name TEXT, _data TEXT,"
                        + " duration INTEGER DEFAULT 0, _size INTEGER DEFAULT 0,"
                        + " is_music INTEGER DEFAULT 0, bucket_display_name TEXT, relative_path TEXT,"
                        + " mime_type TEXT, date_added INTEGER, date_modified INTEGER,"
                        + " datetaken INTEGER, is_ringtone INTEGER DEFAULT 0,"
                        + " is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                        + " is_pending INTEGER DEFAULT 0)");
                db.execSQL("CREATE VIEW albums AS SELECT MIN(_id) AS _id, album, MIN(artist) AS artist,"
                        + " COUNT(*) AS numsongs FROM audio WHERE album IS NOT NULL GROUP BY album");
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " display_name TEXT, custom_ringtone TEXT, starred INTEGER DEFAULT 0,"
                        + " times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(int match) {
        switch (match) {
            case AUDIO:
            case AUDIO_ID:
                return "audio";
            case ALBUMS:
                return "albums";
            case CONTACTS:
            case CONTACTS_ID:
                return "contacts";
            default:
                return null;
        }
    }

    private static String table(Uri uri) {
        String table = table(matcher.match(uri));
        if (table == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    private static boolean hasId(Uri uri) {
        int match = matcher.match(uri);
        return match == AUDIO_ID || match == CONTACTS_ID;
    }

    /** Adds "_id=?" for a URI that ends in a row id. */
    private static String where(Uri uri, String selection) {
        return hasId(uri) ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        return hasId(uri)
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()})
                : selectionArgs;
    }

    /** Like the media scanner: each audio row's _size follows its file. */
    private void refreshSizes(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT _id, _data, _size FROM audio WHERE _data IS NOT NULL", null);
        try {
            while (c.moveToNext()) {
                File file = new File(c.getString(1));
                if (file.exists() && file.length() != c.getLong(2)) {
                    ContentValues values = new ContentValues();
                    values.put("_size", file.length());
                    db.update("audio", values, "_id=?", new String[]{c.getString(0)});
                }
            }
        } finally {
            c.close();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(uri);
        if (!"contacts".equals(table)) {
            refreshSizes(db);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        // Rows with is_pending set come back like any other, while the device's media provider
        // leaves pending items out of queries unless asked for them.
        return builder.query(db, projection, where(uri, selection), whereArgs(uri, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = matcher.match(uri);
        ContentValues row = new ContentValues(values);
        if (match == AUDIO) {
            String name = row.getAsString("_display_name");
            String relativePath = row.getAsString("relative_path");
            if (row.getAsString("_data") == null && name != null && relativePath != null) {
                // The device files a new item under its relative path and makes its file.
                File file = new File(new File(storageRoot(), relativePath), name);
                try {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                row.put("_data", file.getAbsolutePath());
            }
            String data = row.getAsString("_data");
            if (data != null) {
                File file = new File(data);
                if (name == null) {
                    name = file.getName();
                    row.put("_display_name", name);
                }
                if (row.getAsString("bucket_display_name") == null && file.getParentFile() != null) {
                    row.put("bucket_display_name", file.getParentFile().getName());
                }
                row.put("_size", file.length());
            }
            if (row.getAsString("title") == null && name != null) {
                int dot = name.lastIndexOf('.');
                row.put("title", dot > 0 ? name.substring(0, dot) : name);
            }
            long now = System.currentTimeMillis();
            if (!row.containsKey("date_added")) row.put("date_added", now / 1000);
            if (!row.containsKey("date_modified")) row.put("date_modified", now / 1000);
            if (!row.containsKey("datetaken")) row.put("datetaken", now);
        } else if (match != CONTACTS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = helper.getWritableDatabase().insert(table(match), null, row);
        if (id < 0) {
            return null;
        }
        return ContentUris.withAppendedId(match == AUDIO ? AUDIO_URI : CONTACTS_URI, id);
    }

    private File storageRoot() {
        File root = Environment.getExternalStorageDirectory();
        return root != null ? root : getContext().getFilesDir();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs));
        if ("audio".equals(table(uri))) {
            refreshSizes(db);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if ("audio".equals(table(uri))) {
            // As on the device, deleting a media item deletes its file.
            Cursor c = db.query("audio", new String[]{"_data"}, where(uri, selection),
                    whereArgs(uri, selectionArgs), null, null, null);
            try {
                while (c.moveToNext()) {
                    if (c.getString(0) != null) {
                        new File(c.getString(0)).delete();
                    }
                }
            } finally {
                c.close();
            }
        }
        return db.delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != AUDIO_ID) {
            throw new FileNotFoundException(uri.toString());
        }
        String data = null;
        Cursor c = helper.getWritableDatabase().rawQuery("SELECT _data FROM audio WHERE _id=?",
                new String[]{uri.getLastPathSegment()});
        try {
            if (c.moveToFirst()) {
                data = c.getString(0);
            }
        } finally {
            c.close();
        }
        if (data == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(data);
        if (!"r".equals(mode) && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, while the device's providers give MIME types such as
        // vnd.android.cursor.dir/contact for the contacts table.
        return null;
    }
}

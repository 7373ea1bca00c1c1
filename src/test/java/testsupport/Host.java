/*
 * Sets up the device side of a Robolectric test. install registers DeviceContentProvider for the
 * media and contacts authorities, and addAudio and addContact fill it through the app's own
 * ContentResolver. The sampleMp3 methods copy bundled MP3 assets into real files. install has to
 * run first, because the inserts reach only a provider registered for those authorities. addAudio
 * joins the two sides: its row points at a copied file, and registerMedia gives Robolectric's
 * MediaPlayer a length for it. File errors are rethrown as RuntimeException, so the test stops at
 * once.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import com.velradex.mp3.cutter.ring.tone.maker.activity.Mp3Frames;

import host.DeviceContentProvider;

/** What the device gives the app under Robolectric: its media and contacts providers, files, permissions. */
public final class Host {

    private Host() {
    }

    /** Registers the media and contacts stand-in (one instance for both authorities). */
    public static DeviceContentProvider install() {
        ProviderInfo info = new ProviderInfo();
        // Android splits an authority string on ';', so this single ProviderInfo puts the same
        // provider behind both the media and the com.android.contacts authorities.
        info.authority = "media;com.android.contacts";
        // create(info) runs the provider's onCreate, so its database exists before any insert, and
        // registers it with the resolver; get() returns that instance for direct calls.
        return Robolectric.buildContentProvider(DeviceContentProvider.class).create(info).get();
    }

    /** Adds an audio row for a real file, makes the file playable and returns its content URI. */
    public static Uri addAudio(File file, String title, String artist, String album, long durationMs,
                               boolean isMusic, String bucket) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("duration", durationMs);
        values.put("is_music", isMusic ? 1 : 0);
        values.put("bucket_display_name", bucket);
        values.put("mime_type", "audio/mpeg");
        // The insert returns the new row's URI ending in its id. Both that URI string and the
        // absolute path are registered, so playback gets a length whichever of the two the player
        // is given.
        Uri uri = app().getContentResolver().insert(DeviceContentProvider.AUDIO_URI, values);
        registerMedia(uri.toString(), durationMs);
        registerMedia(file.getAbsolutePath(), durationMs);
        return uri;
    }

    /**
     * Inserts one contact through the resolver. A null customRingtone leaves the column NULL, and
     * the returned URI ends in the new row id.
     */
    public static Uri addContact(String name, boolean starred, String customRingtone) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("starred", starred ? 1 : 0);
        values.put("custom_ringtone", customRingtone);
        return app().getContentResolver().insert(DeviceContentProvider.CONTACTS_URI, values);
    }

    /** Gives Robolectric's MediaPlayer a length for a path or URI (Uri.parse(x) keys the same). */
    public static void registerMedia(String pathOrUri, long durationMs) {
        // The cast to int keeps lengths up to Integer.MAX_VALUE ms, about 24.8 days. The second
        // MediaInfo argument, 0, is the preparation delay in ms, so prepare completes with no
        // wait.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(pathOrUri),
                new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
    }

    /** Copies one bundled tone (src/main/assets/ringtoneFile/NAME) to a fresh temp folder. */
    public static File sampleMp3(String assetName) {
        try {
            // Every call makes a new temp directory, so copies of the same asset never overwrite
            // each other.
            return copyAsset(assetName, Files.createTempDirectory("songs").toFile());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Copies one bundled tone into a named folder of the device's storage (e.g. "Music"). */
    public static File sampleMp3(String assetName, String folder) {
        // Unlike the one-argument form, repeated calls with the same folder and asset write to the
        // same file again.
        return copyAsset(assetName, new File(android.os.Environment.getExternalStorageDirectory(), folder));
    }

    private static File copyAsset(String assetName, File dir) {
        dir.mkdirs();
        File file = new File(dir, assetName);
        try (InputStream in = app().getAssets().open("ringtoneFile/" + assetName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /** An MP3's length from its frames, read as the editor reads them (as a device's scanner measures it). */
    public static long mp3DurationMs(File file) {
        try {
            Mp3Frames frames = Mp3Frames.read(new java.io.FileInputStream(file));
            return frames.timeMs(frames.count);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Grants what the app asks for at its first start (storage/audio, recording, notifications, contacts). */
    public static void grantPermissions() {
        // These are granted on the application's shadow, so permission checks pass. Both
        // READ_MEDIA_AUDIO and the older storage permissions are granted, so either check
        // succeeds.
        shadowOf(app()).grantPermissions("android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS",
                "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}

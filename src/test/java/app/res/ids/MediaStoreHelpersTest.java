/*
 * Exercises the media scanner client and MediaDeleteUtils with content providers registered under
 * the media authority. ScanRecorder answers only call, recording each method and argument, so a
 * scan can be observed without a real scanner; RefusingProvider adds a delete that throws. The
 * real-delete test goes through Host's rows and files instead.
 */
package app.res.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.android.internal.os.BackgroundThread;
import com.velradex.mp3.cutter.ring.tone.maker.media.Media;

import host.DeviceContentProvider;
import testsupport.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The media provider as the scanner meets it: records each file it is asked to scan. */
    public static class ScanRecorder extends ContentProvider {
        /**
         * Package-visible so the test can read it from the provider instance that
         * setupContentProvider returns.
         */
        final List<String> scanned = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned.add(method + " " + arg);
            // Returns an empty Bundle so the caller always gets a reply object rather than null.
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A media provider that refuses the delete with no approval for the user to give. */
    public static class RefusingProvider extends ScanRecorder {
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // A plain SecurityException, unlike the recoverable kind, carries no intent for the
            // user to approve, so the helper has nothing to return.
            throw new SecurityException("not this app's file");
        }
    }

    @Test
    public void scannerClientScansThenDisconnects() {
        ScanRecorder media = Robolectric.setupContentProvider(ScanRecorder.class, "media");
        String path = new File(app.getFilesDir(), "tone.mp3").getAbsolutePath();
        MediaScannerClient client = new MediaScannerClient(app, path);
        // The scan and its completion run on the framework's background thread.
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        // Each entry is the method followed by its argument: scan_file and the absolute path given
        // to the client.
        assertEquals(List.of("scan_file " + path), media.scanned);
        try {
            // Once the scan completes, the client has disconnected, so entering the connected
            // callback again throws IllegalStateException, which the test expects.
            client.onMediaScannerConnected();
            fail("still connected after the scan completed");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void deleteRemovesTheRowThroughTheResolver() {
        Host.install();
        File file = Host.sampleMp3("Soft_Chime.mp3");
        Uri uri = Host.addAudio(file, "Soft Chime", "me", "tones", 1000, false, "tones");
        Media media = new Media();
        media.setPath(uri.toString());
        // The row id parsed from the URI is stored through setAlbumId, beside the URI string
        // stored as the path.
        media.setAlbumId(ContentUris.parseId(uri));

        // null here comes with the delete done and nothing for the user to approve; the row and
        // its file are both gone.
        assertNull(MediaDeleteUtils.deleteMediaIntent(app, media));
        try (Cursor c = app.getContentResolver().query(DeviceContentProvider.AUDIO_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertFalse(file.exists());
    }

    @Test
    public void aRefusedDeleteWithNoApprovalToAskReturnsNull() {
        Robolectric.setupContentProvider(RefusingProvider.class, "media");
        Media media = new Media();
        media.setPath("content://media/external/audio/media/7");
        media.setAlbumId(7L);
        // A refusal also yields null, so null alone does not tell a completed delete from a
        // refused one.
        assertNull(MediaDeleteUtils.deleteMediaIntent(app, media));
    }
}

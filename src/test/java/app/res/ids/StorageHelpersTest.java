/*
 * Checks how long a stored seek-test result is trusted, and which directory StorageUtils picks
 * depending on whether external storage is mounted.
 */
package app.res.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void seekResultCountsForAWeek() {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the check right after it reads
        // the new values.
        SharedPreferences prefs = app.getSharedPreferences("seek", 0);
        long day = 24 * 3600 * 1000L;
        prefs.edit().putBoolean("seek_test_result", true)
                .putLong("seek_test_date", System.currentTimeMillis() - 6 * day).commit();
        // A true result dated 6 days back counts and one dated 8 days back does not, so the cutoff
        // falls between the two.
        assertTrue(SeekTestUtils.canSeekAccurately(prefs));
        prefs.edit().putLong("seek_test_date", System.currentTimeMillis() - 8 * day).commit();
        assertFalse(SeekTestUtils.canSeekAccurately(prefs));
    }

    @Test
    public void storageIsExternalWhileMountedElseInternal() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted gives the app's external files directory; unmounted falls back to the internal
        // files directory.
        assertEquals(app.getExternalFilesDir(null).getAbsolutePath(), StorageUtils.getStoragePath(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(app.getFilesDir().getAbsolutePath(), StorageUtils.getStoragePath(app));
    }
}

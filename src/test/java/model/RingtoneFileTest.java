/*
 * Robolectric tests of the bundled tones. AssetRingtones is expected to list eight RingtoneFile
 * entries from the app's assets, with titles such as "Soft Chime". RingtoneFile is expected to
 * point the ringtone, notification and alarm settings at one file URI under the app's storage
 * path.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.provider.Settings;

import app.res.ids.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneFileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheEightBundledTonesWithTitles() {
        List<?> tones = AssetRingtones.listAssetRingtones(app);
        assertEquals(8, tones.size());
        List<String> titles = new ArrayList<>();
        for (Object tone : tones) {
            // Each element is cast to RingtoneFile, so an element of any other type fails with
            // ClassCastException.
            titles.add(((RingtoneFile) tone).getTitle());
        }
        // Passing the title list as the message prints every title if "Soft Chime" is missing.
        assertTrue(titles.toString(), titles.contains("Soft Chime"));
    }

    @Test
    public void setsEachDefaultSoundToTheFileInAppStorage() {
        RingtoneFile tone = new RingtoneFile("Soft_Chime.mp3");
        tone.setAsRingtone(app, "Soft_Chime.mp3");
        tone.setAsNotification(app, "Soft_Chime.mp3");
        tone.setAsAlarm(app, "Soft_Chime.mp3");

        // The expected value is a file URI for the storage path plus "/mp3cutter
        // ringtoneFile/Soft_Chime.mp3"; Uri.fromFile encodes the space in the folder name as %20.
        String expected = Uri.fromFile(new File(StorageUtils.getStoragePath(app)
                + "/mp3cutter ringtoneFile/Soft_Chime.mp3")).toString();
        // All three settings are read back through the content resolver and must hold the same
        // URI.
        assertEquals(expected, Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertEquals(expected, Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        assertEquals(expected, Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));
    }
}

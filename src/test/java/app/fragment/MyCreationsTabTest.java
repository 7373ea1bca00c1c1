/*
 * Exercises the tabs screen's saved-ringtone list, selected at tab index 3, under Robolectric,
 * using audio rows and files created through Host before the activity is built. openWithTwoSaved
 * seeds the rows, starts TabsActivity and selects the tab. row and openMenu then reach a bound row
 * and the dialog that its more button opens, which the tests tap through Ui. Results are read back
 * from Settings.System, from the activity shadow's started intents, and from the content resolver
 * and the file system. The empty-list test builds its own controller instead, so it can pause the
 * tabs screen while an editor activity saves.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velradex.mp3.cutter.ring.tone.maker.activity.ChooseContactActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.RingtoneEditActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.TabsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.res.ids.R;
import testsupport.Host;
import testsupport.Ui;

/** MyCreations lists the saved ringtones, a new one on return from the editor; its menu sets, assigns and deletes (with confirm). */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTabTest {

    /**
     * Kept so the delete test can check that the file behind the first row leaves the disk, not
     * only its media row.
     */
    private File toneFile;
    /**
     * URI of row 0; each Settings and intent check compares against its string form.
     */
    private Uri tone;
    /**
     * URI of row 1, which the alarm and notification checks expect.
     */
    private Uri other;
    private TabsActivity tabs;
    /**
     * Looked up again by every openTab call, so it always refers to the list shown after the
     * latest tab selection.
     */
    private RecyclerView list;

    @Before
    public void fillMediaStore() {
        Host.install();
        Host.grantPermissions();
    }

    private void openWithTwoSaved() throws Exception {
        // Two rows go under Music/ringtone with artist Mp3Cutter and a third goes under Music; the
        // count of 2 asserted later shows that the list leaves the third out.
        toneFile = Host.sampleMp3("Morning_Bell.mp3", "Music/ringtone");
        tone = Host.addAudio(toneFile, "Bell Cut", "Mp3Cutter", null, 4075, false, "ringtone");
        Thread.sleep(5); // saved a moment later: the list shows the older first
        other = Host.addAudio(Host.sampleMp3("Soft_Chime.mp3", "Music/ringtone"), "Chime Cut", "Mp3Cutter", null, 95000, false, "ringtone");
        Host.addAudio(Host.sampleMp3("Calm_Pulse.mp3", "Music"), "Calm Pulse", "Studio Band", "Tones", 4075, true, "Music");
        // Built only after the rows exist, so the list's first load already sees them.
        tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        openTab(3);
    }

    private void openTab(int index) {
        TabLayout tabLayout = tabs.findViewById(app.res.ids.ViewIds.tabs);
        tabLayout.getTabAt(index).select();
        Ui.settle();
        list = tabs.findViewById(R.id.rv_ringtone);
    }

    private View row(int position) {
        // RecyclerView gives null for a position that is not laid out, so this throws
        // NullPointerException for a row off screen or past the end.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Dialog openMenu(int position) {
        row(position).findViewById(R.id.btn_ringtone_more).performClick();
        // Assumes the click shows its dialog at once; otherwise this would return whatever dialog
        // was shown last.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsSavedRingtonesAndSetsOneAsRingtone() throws Exception {
        openWithTwoSaved();
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = Ui.texts(row(0));
        // The 4075 and 95000 given to addAudio appear as 00:04 and 01:35, which fits milliseconds
        // cut to whole seconds: 95000 is 95 s, or 1:35.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Bell Cut", "Mp3Cutter", "00:04", "11 KB")));
        assertTrue(Ui.texts(row(1)).contains("01:35"));

        Ui.touch(openMenu(0).findViewById(R.id.btndialog_set_as_ringtone));
        // Setting the ringtone stores the row's content URI string in Settings.System, not a file
        // path.
        assertEquals(tone.toString(), Settings.System.getString(tabs.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void menuSetsAlarmAndNotificationAndAssignsToAContact() throws Exception {
        openWithTwoSaved();
        Dialog menu = openMenu(1);
        Ui.touch(menu.findViewById(R.id.btndialog_set_as_alarm));
        assertEquals(other.toString(), Settings.System.getString(tabs.getContentResolver(), Settings.System.ALARM_ALERT));

        Ui.touch(openMenu(1).findViewById(R.id.btndialog_set_as_notification));
        assertEquals(other.toString(), Settings.System.getString(tabs.getContentResolver(), Settings.System.NOTIFICATION_SOUND));

        Ui.touch(openMenu(0).findViewById(R.id.btndialog_assign_as_ringtone));
        // Assigning sets nothing yet; it starts ChooseContactActivity and passes the ringtone's
        // URI under the extra named contactUri.
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ChooseContactActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(tone.toString(), chooser.getStringExtra("contactUri"));
    }

    @Test
    public void withoutWriteSettingsAccessEachSoundIsSetOnReturn() throws Exception {
        openWithTwoSaved();
        AppOpsManager appOps = tabs.getSystemService(AppOpsManager.class);
        String[] settings = {Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
        int[] buttons = {R.id.btndialog_set_as_alarm, R.id.btndialog_set_as_notification};
        for (int i = 0; i < 2; i++) {
            // Reset to errored on each pass, because the previous pass left the op allowed;
            // without this the second button would write directly and start no settings screen.
            appOps.setMode("android:write_settings", Process.myUid(), tabs.getPackageName(), AppOpsManager.MODE_ERRORED);
            Ui.touch(openMenu(0).findViewById(buttons[i]));
            ShadowActivity.IntentForResult asked = shadowOf(tabs).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
            appOps.setMode("android:write_settings", Process.myUid(), tabs.getPackageName(), AppOpsManager.MODE_ALLOWED);
            // The result comes back cancelled, yet the setting is written, so the pending sound is
            // applied on return by checking access again rather than by reading the result code.
            shadowOf(tabs).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
            assertEquals(tone.toString(), Settings.System.getString(tabs.getContentResolver(), settings[i]));
        }
    }

    @Test
    public void theFirstRingtoneMadeShowsOnReturn() {
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        tabs = controller.get();
        openTab(2); // Featured; MyCreations beside it loads its empty list
        // No rows were added in this test, so the list starts empty and shows its empty text.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.empty_text).getVisibility());
        RecyclerView featured = tabs.findViewById(R.id.recycler_view);
        featured.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_layout).performClick();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        // Paused so that the later resume replays the return from the editor, which is when the
        // list is expected to pick up the new row.
        controller.pause();

        RingtoneEditActivity editor = Robolectric.buildActivity(RingtoneEditActivity.class, open).setup().get();
        Ui.settle();
        // Saving asks for a name first; the new row appears only after the rename dialog's OK is
        // clicked.
        editor.findViewById(R.id.editor_save).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(app.res.ids.ViewIds.VIEW_RENAME_INPUT)).setText("First Cut");
        rename.findViewById(app.res.ids.ViewIds.VIEW_OK_BUTTON).performClick();
        Ui.settle();

        controller.resume();
        openTab(3);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Ui.texts(row(0)).contains("First Cut"));
        assertEquals(View.GONE, tabs.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRingtone() throws Exception {
        openWithTwoSaved();
        Ui.touch(openMenu(0).findViewById(R.id.btn_delete_set));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel must dismiss the confirmation without touching the list, so both rows stay.
        confirm.findViewById(R.id.btnDfd_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(2, list.getAdapter().getItemCount());

        Ui.touch(openMenu(0).findViewById(R.id.btn_delete_set));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDfd_delete).performClick();
        Ui.settle();
        // After the confirmed delete, the former row 1 moves up to position 0.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Ui.texts(row(0)).contains("Chime Cut"));
        // The media row is gone too: a query on its own URI returns no rows.
        try (Cursor c = tabs.getContentResolver().query(tone, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertFalse(toneFile.exists());
    }
}

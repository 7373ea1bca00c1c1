/*
 * Drives the Featured tab of the main screen under Robolectric. The bundled tones are copied into
 * app storage and listed. The Set-as dialog sets the default alarm, ringtone and notification
 * sounds, or hands the file to a contact picker or a share sheet. A row opens the editor, and only
 * one preview plays at a time. Each test starts from a fresh TabsActivity on page 2 and finds a
 * row's file from its title text.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velradex.mp3.cutter.ring.tone.maker.activity.ChooseContactActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.RingtoneEditActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.TabsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.res.ids.R;
import app.res.ids.StorageUtils;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class FeaturedListFragmentTest {

    private TabsActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Permissions are granted before the activity is built, since the tests expect the list to
        // be filled from the start.
        Host.grantPermissions();
        activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // After the pager moves to page 2, idling the main looper runs the posted work, so the
        // Featured list is bound before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.recycler_view);
    }

    /**
     * Sends a real down and up at (1, 1), so buttons that react to touch events, and not only to
     * performClick, respond.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private View row(int position) {
        // For a row that is not laid out this is null and throws; the tests only use the first
        // rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private MediaPlayer player() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeaturedListFragment) {
                // Reads the fragment's private player by reflection to check whether it is
                // playing.
                return ReflectionHelpers.getField(fragment, "mediaPlayer");
            }
        }
        return null;
    }

    private File copyOf(View row) {
        String title = ((TextView) row.findViewById(R.id.title_text)).getText().toString();
        // The copy's name is the row title with spaces turned back into underscores plus ".mp3",
        // so a title "A B" maps to "A_B.mp3" in the ringtone folder.
        return new File(StorageUtils.getStoragePath(activity) + "/mp3cutter ringtoneFile/", title.replace(' ', '_') + ".mp3");
    }

    @Test
    public void listsTheBundledTonesCopiedToAppStorage() {
        // Eight rows and eight files: every bundled tone is both listed and copied.
        assertEquals(8, list.getAdapter().getItemCount());
        File copy = copyOf(row(0));
        assertTrue(copy.getPath(), copy.isFile());
        assertEquals(8, copy.getParentFile().listFiles().length);
    }

    @Test
    public void setAsDialogSetsTheDefaultSoundsAssignsAndShares() {
        File copy = copyOf(row(1));
        row(1).findViewById(R.id.set_as_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        tap(dialog.findViewById(R.id.alarm_button));
        // The default alarm now points at the copy's file Uri, and choosing it closes the dialog.
        assertEquals(Uri.fromFile(copy), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
        assertTrue(!dialog.isShowing());

        // Each choice closes the dialog, so it is opened again for the next one.
        row(1).findViewById(R.id.set_as_button).performClick();
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.set_ringtone_button));
        assertEquals(Uri.fromFile(copy), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        row(1).findViewById(R.id.set_as_button).performClick();
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.notification_button));
        assertEquals(Uri.fromFile(copy), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));

        row(1).findViewById(R.id.set_as_button).performClick();
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.contact_button));
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseContactActivity.class.getName(), contact.getComponent().getClassName());
        // The contact picker gets the copy's path in the extra named contactUri.
        assertEquals(copy.getAbsolutePath(), contact.getStringExtra("contactUri"));

        // Share is tapped on the dialog opened for the contact choice; it goes out through a
        // chooser wrapping an ACTION_SEND.
        tap(dialog.findViewById(R.id.share_button));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri from the app's file provider, not the file Uri the sounds
        // were set with.
        assertEquals("com.velradex.mp3.cutter.ring.tone.maker.fileprovider", stream.getAuthority());
    }

    private void allowWriteSettings(boolean allowed) {
        // Switches the write-settings app-op for this app, so system settings writes are seen as
        // denied or allowed.
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        appOps.setMode("android:write_settings", Process.myUid(), activity.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void withoutWriteSettingsAccessTheSettingsScreenComesFirst() {
        File copy = copyOf(row(2));
        allowWriteSettings(false);
        row(2).findViewById(R.id.set_as_button).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.alarm_button));
        // Without the access, choosing Alarm starts the system screen for it, for a result, and
        // leaves the alarm unset.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));

        allowWriteSettings(true);
        // Even a cancelled result sets the alarm once access is there, so access is checked again
        // on return rather than the result code.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Uri.fromFile(copy), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void tappingARowOpensTheEditorOnItsCopy() {
        File copy = copyOf(row(0));
        row(0).findViewById(R.id.edit_layout).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtoneEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is given the copy's path, and the flag marks it as a featured tone.
        assertEquals(copy.getAbsolutePath(), edit.getStringExtra("editFile"));
        assertTrue(edit.getBooleanExtra("isFeaturedRingtone", false));
    }

    @Test
    public void previewPlaysOneRowAtATime() {
        for (int i = 0; i < 2; i++) {
            // Each copy is registered as 4000 ms long so the shadow player can prepare it.
            Host.registerMedia(copyOf(row(i)).getAbsolutePath(), 4000);
        }
        View first = row(0).findViewById(R.id.play_button);
        View second = row(1).findViewById(R.id.play_button);
        first.performClick();
        // Idling lets the asynchronous prepare finish and playback start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("playing", first.getTag());
        MediaPlayer firstPlayer = player();
        assertTrue(firstPlayer.isPlaying());
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting the second row releases the first player outright rather than pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        // Rows are looked up again, as the adapter may rebind them when the tags change.
        assertEquals("playing", row(1).findViewById(R.id.play_button).getTag());
        assertEquals("paused", row(0).findViewById(R.id.play_button).getTag());
        // A tap on the playing row pauses it.
        row(1).findViewById(R.id.play_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("paused", row(1).findViewById(R.id.play_button).getTag());
    }
}

/*
 * Drives the whole cut flow under Robolectric. A song is registered in the media store and chosen
 * in the Library tab, and the recorded start intent is replayed into an editor built by hand. Taps
 * on the levels view place the start and end markers, and play is checked to stop at the end
 * marker. Saving through the rename dialog must hand a content Uri to RingtoneSetActivity, and the
 * saved bytes are compared with the song through Mp3Frames. The paused tabs screen must then list
 * the new file on resume. A second test feeds a text file and expects a toast and a closed editor.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.res.ids.R;
import app.res.ids.ViewIds;
import testsupport.Host;
import testsupport.Ui;

/** The editor opens a song from the Library, plays and saves the chosen part as a ringtone. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneEditActivityTest {

    /**
     * Sends a down and an up at the same x, 10 ms apart, through dispatchTouchEvent, so the view's
     * own touch handling decides which marker moves.
     */
    private static void touch(LevelsView view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void cutsTheChosenFramesOfALibrarySongIntoANewRingtone() throws Exception {
        Host.install();
        File songFile = Host.sampleMp3("Morning_Bell.mp3", "Music");
        Host.addAudio(songFile, "Morning Bell", "Studio Band", "Tones", 4075, true, "Music");
        // This file plays the part of an earlier editor save (artist Mp3Cutter, ringtone folder),
        // which is why the creations list ends with two rows.
        Host.addAudio(Host.sampleMp3("Soft_Chime.mp3", "Music/ringtone"), "Chime Cut", "Mp3Cutter", null, 4075, false, "ringtone");
        Host.grantPermissions();
        ActivityController<TabsActivity> tabsController = Robolectric.buildActivity(TabsActivity.class).setup();
        TabsActivity tabs = tabsController.get();
        Ui.settle();
        RecyclerView library = tabs.findViewById(ViewIds.recycler_view2);
        library.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.li_songItem).performClick();
        Ui.settle();
        // Robolectric only records the start, so the intent is kept and used to build the editor
        // below.
        Intent open = shadowOf(tabs).getNextStartedActivity();
        ((TabLayout) tabs.findViewById(ViewIds.tabs)).getTabAt(3).select();
        Ui.settle();
        tabsController.pause();

        RingtoneEditActivity editor = Robolectric.buildActivity(RingtoneEditActivity.class, open).setup().get();
        Ui.settle();
        LevelsView levels = editor.findViewById(R.id.editor_levels);
        // The first tap sets the start marker and the second the end; they must land on frames 39
        // and 117.
        touch(levels, levels.getWidth() / 4f);
        touch(levels, levels.getWidth() * 3 / 4f);
        assertEquals(39, levels.start);
        assertEquals(117, levels.end);
        // Shown times are frame*576*1000/22050: 39 gives 1018 ms, shown as 0:01.0, and 117 gives
        // 3056 ms, shown as 0:03.0.
        assertTrue(Ui.texts(editor.getWindow().getDecorView()).containsAll(
                Arrays.asList("Morning Bell", "Start 0:01.0", "End 0:03.0")));

        // Play starts at the start marker and stops at the end marker (3.05 s), before the song ends.
        Button play = editor.findViewById(R.id.editor_play);
        play.performClick();
        assertEquals("Pause", play.getText().toString());
        // 2200 ms is more than the 2038 ms from 1018 to 3056, but less than the 3057 ms left
        // before the registered 4075 ms length. Only the end marker can have stopped play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals("Play", play.getText().toString());

        editor.findViewById(R.id.editor_save).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(ViewIds.VIEW_RENAME_INPUT)).setText("Bell Cut");
        rename.findViewById(ViewIds.VIEW_OK_BUTTON).performClick();
        Ui.settle();

        // The rename's OK must both start the set screen with the typed title and finish the
        // editor.
        Intent set = shadowOf(editor).getNextStartedActivity();
        assertEquals(RingtoneSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("Bell Cut", set.getStringExtra("title"));
        assertTrue(editor.isFinishing());
        byte[] cut;
        try (InputStream in = editor.getContentResolver().openInputStream(Uri.parse(set.getStringExtra("rintoneUri")))) {
            cut = in.readAllBytes();
        }
        byte[] song = Files.readAllBytes(songFile.toPath());
        Mp3Frames songFrames = Mp3Frames.read(new ByteArrayInputStream(song));
        // The cut must hold exactly 78 frames, with bytes equal to song[offsets[39],
        // offsets[117]). Frame 117 itself is left out, and nothing such as a tag is added.
        assertEquals(117 - 39, Mp3Frames.read(new ByteArrayInputStream(cut)).count);
        assertArrayEquals(Arrays.copyOfRange(song, songFrames.offsets[39], songFrames.offsets[117]), cut);

        tabsController.resume();
        Ui.settle();
        RecyclerView creations = tabs.findViewById(R.id.rv_ringtone);
        // Two rows: the earlier Chime Cut plus the new Bell Cut, which must be the first row.
        assertEquals(2, creations.getAdapter().getItemCount());
        assertTrue(Ui.texts(creations.findViewHolderForAdapterPosition(0).itemView).contains("Bell Cut"));
    }

    @Test
    public void aFileThatIsNotMp3IsReportedAndTheEditorCloses() throws Exception {
        // The .mp3 suffix is not enough: with no frame in the bytes, the editor must toast
        // editor_cannot_open and finish during setup.
        File text = File.createTempFile("notes", ".mp3");
        Files.write(text.toPath(), "not an mp3 at all".getBytes());
        Intent intent = new Intent().putExtra("editFile", text.getAbsolutePath());
        RingtoneEditActivity editor = Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();
        assertEquals(editor.getString(R.string.editor_cannot_open), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }
}

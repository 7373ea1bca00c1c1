/*
 * Exercises the screen shown after a save, built in setUp from a registered tone and the
 * "rintoneUri" and "title" extras. Play and stop swap their visibility and drive the activity's
 * mediaPlayer, and a second play must release the first player. The set buttons must store the
 * tone as the default ringtone, alarm and notification sound through RingtoneManager. The
 * remaining buttons must start the contact picker, a share chooser or the tabs screen, and a Uri
 * with no row behind it must leave play shown.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import app.res.ids.R;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class RingtoneSetActivityTest {

    private RingtoneSetActivity activity;
    private Uri tone;

    @Before
    public void setUp() {
        Host.install();
        Host.grantPermissions();
        File file = Host.sampleMp3("Morning_Bell.mp3");
        // addAudio returns the content Uri of the new row, and every assertion below compares
        // against it.
        tone = Host.addAudio(file, "Bell cut", "Mp3Cutter", "", 2000, false, "ringtone");
        Intent intent = new Intent().putExtra("rintoneUri", tone.toString()).putExtra("title", "Bell cut");
        activity = Robolectric.buildActivity(RingtoneSetActivity.class, intent).setup().get();
    }

    /**
     * Sends a down and an up at (1, 1) through dispatchTouchEvent, as a finger would, rather than
     * calling performClick; both events carry the same time.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void previewPlaysAndStops() {
        assertEquals("Bell cut", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        View play = activity.findViewById(R.id.play_button);
        View stop = activity.findViewById(R.id.stop_button);
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        // mediaPlayer is read straight from the activity, so the field must stay reachable from
        // this package.
        assertTrue(activity.mediaPlayer.isPlaying());
        stop.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, stop.getVisibility());
        assertTrue(!activity.mediaPlayer.isPlaying());
    }

    @Test
    public void setsEachDefaultSound() {
        // All three taps set the same tone; each default is read back on its own to show that one
        // setting does not overwrite another.
        tap(activity.findViewById(R.id.set_ringtone_button));
        tap(activity.findViewById(R.id.set_alarm_button));
        tap(activity.findViewById(R.id.set_notification_button));
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void assignsSharesGoesHomeAndBack() {
        tap(activity.findViewById(R.id.set_contact_button));
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseContactActivity.class.getName(), contact.getComponent().getClassName());
        // The tone travels to ChooseContactActivity as a string under the "contactUri" key.
        assertEquals(tone.toString(), contact.getStringExtra("contactUri"));

        tap(activity.findViewById(R.id.share_button));
        // The share start is a chooser whose EXTRA_INTENT is the SEND intent, carrying the tone as
        // EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(tone, send.getParcelableExtra(Intent.EXTRA_STREAM));

        tap(activity.findViewById(R.id.home_button));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP returns to an existing tabs screen instead of stacking a new one, and the set
        // screen must finish as well.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeaves() {
        tap(activity.findViewById(R.id.back_button));
        // The back button's finish only shows once the main looper has run what the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playingAgainReleasesTheLastPlayer() {
        View play = activity.findViewById(R.id.play_button);
        play.performClick();
        MediaPlayer first = activity.mediaPlayer;
        activity.findViewById(R.id.stop_button).performClick();
        play.performClick();
        // END is the player's state after release, so a new play must release the old player
        // before it creates another.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void aToneThatCannotBeOpenedKeepsPlayShown() {
        // No media row exists behind this Uri, so playback cannot start and play must stay visible
        // with stop hidden.
        Intent intent = new Intent().putExtra("rintoneUri", "content://media/external/audio/media/404").putExtra("title", "Gone");
        activity = Robolectric.buildActivity(RingtoneSetActivity.class, intent).setup().get();
        View play = activity.findViewById(R.id.play_button);
        play.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.stop_button).getVisibility());
    }
}

/*
 * Robolectric tests that drive the exit page. Back on TabsActivity starts ExitActivity for a
 * result, and the test builds the exit page from that same intent. Its six app entries are checked
 * against either AdInitThread's fallback arrays or a JSON file written into app storage first. The
 * rate dialog is checked to send a four-star rating to the store page and a two-star rating to a
 * mail chooser. assertEntries serves the first two tests, while openRateDialog and touchStar serve
 * the third, and a system property is set before and cleared after every test.
 */
package com.velradex.mp3.cutter.ring.tone.maker.exit_page_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velradex.mp3.cutter.ring.tone.maker.SimpleRatingBar;
import com.velradex.mp3.cutter.ring.tone.maker.activity.TabsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import ads.AdInitThread;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;

/** The exit page from Back on the main screen, its apps and its rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitPageTest {

    /**
     * ICONS and NAMES are parallel arrays: index i in each is the same entry slot, and
     * assertEntries pairs that slot with names[i] and links[i], so both must hold six ids to match
     * its loop.
     */
    private static final int[] ICONS = {ViewIds.exit_app_icon_1, ViewIds.exit_app_icon_2, ViewIds.exit_app_icon_3,
            ViewIds.exit_app_icon_4, ViewIds.exit_app_icon_5, ViewIds.exit_app_icon_6};
    private static final int[] NAMES = {ViewIds.exit_app_name_1, ViewIds.exit_app_name_2, ViewIds.exit_app_name_3,
            ViewIds.exit_app_name_4, ViewIds.exit_app_name_5, ViewIds.exit_app_name_6};

    // The feedback mail reads the activity's display, which Robolectric gives only to real
    // activity contexts.
    @Before
    public void activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @After
    public void plainContexts() {
        // System properties are JVM-wide, so the flag is cleared after each test to keep it from
        // reaching other test classes run in the same process.
        System.clearProperty("robolectric.createActivityContexts");
    }

    /**
     * Walks the six slots in order: the slot's name text must equal names[i], and clicking its
     * icon must start a VIEW intent whose data string is links[i]; both arrays need at least six
     * elements.
     */
    private static void assertEntries(ExitActivity exit, String[] names, String[] links) {
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], ((TextView) exit.findViewById(NAMES[i])).getText().toString());
            exit.findViewById(ICONS[i]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each loop round
            // sees only the intent from its own click; if the click started nothing, store is null
            // and the next line throws.
            Intent store = shadowOf(exit).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(links[i], store.getDataString());
        }
    }

    @Test
    public void backOpensTheExitPageWithTheBuiltInAppsAndClosingItEndsTheMainScreen() {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.onBackPressed();
        // Back must start the exit page for a result rather than with a plain start, otherwise
        // this call returns null and the test fails on the request code.
        ShadowActivity.IntentForResult forResult = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(40, forResult.requestCode);
        // The exit activity is built from the very intent TabsActivity started, so it receives
        // whatever extras the main screen put on it.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, forResult.intent).setup().get();
        // This test writes no exit-ads file, and the page is expected to show AdInitThread's
        // fallback names and store links.
        assertEntries(exit, AdInitThread.fallbackAppNames, AdInitThread.fallbackPlayStoreLinks);

        exit.findViewById(ViewIds.id_close_button).performClick();
        assertTrue(exit.isFinishing());
        // Robolectric does not return the result by itself; receiveResult hands RESULT_CANCELED
        // back to tabs, and the assertion shows the main screen finishes in response.
        shadowOf(tabs).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void theExitAdsFileGivesTheEntries() throws Exception {
        // The file sits at .AppFiles/scripts/vs_exitAds.txt under the app's external files
        // directory; mkdirs creates the folders so the FileWriter can create the file.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".AppFiles/scripts/vs_exitAds.txt");
        file.getParentFile().mkdirs();
        String[] names = new String[6];
        String[] links = new String[6];
        StringBuilder json = new StringBuilder("{\"exit_ads\":[");
        for (int i = 0; i < 6; i++) {
            names[i] = "Tool " + i;
            links[i] = "market://details?id=example.tool" + i;
            // The comma goes before every entry except the first, so the array never has a leading
            // or trailing comma.
            json.append(i > 0 ? "," : "").append("{\"app_name\":\"").append(names[i])
                    .append("\",\"app_icon_link\":\"\",\"app_play_store_link\":\"").append(links[i])
                    .append("\",\"version_number\":1}");
        }
        try (FileWriter out = new FileWriter(file)) {
            out.write(json.append("]}").toString());
        }
        // The activity is built only after the writer is closed, so the file is complete when the
        // page reads its entries.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEntries(exit, names, links);
    }

    private static Dialog openRateDialog(ExitActivity exit) {
        exit.findViewById(ViewIds.id_rateButton).performClick();
        // Idling the main looper for 50 ms runs whatever the click posted or delayed up to that
        // point, so the dialog is already showing when getLatestDialog picks it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ShadowDialog.getLatestDialog();
    }

    private static void touchStar(SimpleRatingBar bar, int star) {
        // x is the horizontal centre of the chosen star, taking five equal stars across the bar's
        // width: for a 500 px bar and star 4, x = 500 * 3.5 / 5 = 350.
        float x = bar.getWidth() * (star - 0.5f) / 5;
        long t = SystemClock.uptimeMillis();
        // A DOWN followed 10 ms later by an UP at the same point forms a tap, with y at the bar's
        // vertical middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void theRateDialogSendsFourStarsToTheStoreAndTwoToFeedbackMail() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Dialog dialog = openRateDialog(exit);
        assertTrue(dialog.isShowing());
        SimpleRatingBar bar = dialog.findViewById(ViewIds.id_rating);
        TextView submit = dialog.findViewById(ViewIds.txt_rate);
        touchStar(bar, 4);
        // The touch has reached ExitActivity: its rating field now holds 4, and the submit label
        // has switched to the rate_now string.
        assertEquals(4f, exit.rating, 0f);
        assertEquals(exit.getString(StringIds.rate_now), submit.getText().toString());
        submit.performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        // At four stars, submit opens the market page for the app's own package id.
        assertEquals("market://details?id=" + exit.getPackageName(), store.getDataString());

        // The dialog is opened a second time on the same activity, so the bar and submit view are
        // looked up again from the new dialog instead of reusing the old ones.
        dialog = openRateDialog(exit);
        bar = dialog.findViewById(ViewIds.id_rating);
        submit = dialog.findViewById(ViewIds.txt_rate);
        touchStar(bar, 2);
        assertEquals(2f, exit.rating, 0f);
        assertEquals(exit.getString(StringIds.give_feedback), submit.getText().toString());
        submit.performClick();
        // At two stars, submit starts a chooser wrapping a message/rfc822 mail intent; building
        // that mail needs the activity context that the property in activityContexts turns on.
        Intent chooser = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
    }
}

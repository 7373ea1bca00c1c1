/*
 * Adds four audio entries to the shadow MediaStore and checks the Library tab. Only music of at
 * least three seconds is listed, with title, artist, length and size. A tap opens the editor on
 * the entry's content Uri, and one shared player previews a single row at a time. Without storage
 * access, a button asks for it and the list loads once it is granted.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.mp3.cutter.ring.tone.maker.activity.RingtoneEditActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.TabsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import app.res.ids.ViewIds;
import testsupport.Host;
import testsupport.Ui;

/** The Library tab lists the device's music, previews one row at a time, opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {

    /**
     * These are the content Uris returned by addAudio, compared against the player's data source
     * and the editor's extra.
     */
    private Uri bell;
    private Uri chime;

    @Before
    public void fillMediaStore() {
        Host.install();
        bell = Host.addAudio(Host.sampleMp3("Morning_Bell.mp3"), "Morning Bell", "Studio Band", "Tones", 4075, true, "Music");
        chime = Host.addAudio(Host.sampleMp3("Soft_Chime.mp3"), "Soft Chime", "Night Choir", "Tones", 185000, true, "Music");
        // 2999 ms, one millisecond short of three seconds, is left out.
        Host.addAudio(Host.sampleMp3("Quick_Ping.mp3"), "Quick Ping", "Studio Band", "Tones", 2999, true, "Music");
        // The false music flag leaves this entry out even though it is long enough.
        Host.addAudio(Host.sampleMp3("Digital_Beep.mp3"), "Digital Beep", "Studio Band", "Tones", 4075, false, "Alerts");
    }

    private static RecyclerView library(TabsActivity tabs) {
        // Settling first lets the tab finish loading before the list is read.
        Ui.settle();
        return tabs.findViewById(ViewIds.recycler_view2);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static LibraryListFragment fragment(TabsActivity tabs) {
        for (Object f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof LibraryListFragment) return (LibraryListFragment) f;
        }
        // Fails the test when the tab's fragment has not been added.
        throw new AssertionError("no Library fragment");
    }

    @Test
    public void listsMusicOfThreeSecondsOrMoreAndTapOpensEditor() {
        // Granted before building, so the tab loads at once instead of showing the ask button.
        Host.grantPermissions();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        RecyclerView list = library(tabs);

        // Too short (2999 ms) and not music are left out.
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> first = Ui.texts(row(list, 0));
        // 4075 ms gives 00:04, and 185000 ms below gives 03:05.
        assertTrue(first.toString(), first.containsAll(Arrays.asList("Morning Bell", "Studio Band", "00:04", "11 KB")));
        List<String> second = Ui.texts(row(list, 1));
        assertTrue(second.toString(), second.containsAll(Arrays.asList("Soft Chime", "Night Choir", "03:05", "11 KB")));

        row(list, 1).findViewById(ViewIds.li_songItem).performClick();
        Ui.settle();
        Intent editor = shadowOf(tabs).getNextStartedActivity();
        assertEquals(RingtoneEditActivity.class.getName(), editor.getComponent().getClassName());
        // Unlike the folder screen, the editor here gets the content Uri string, not a file path.
        assertEquals(chime.toString(), editor.getStringExtra("editFile"));
    }

    @Test
    public void onePreviewPlaysAtATime() {
        Host.grantPermissions();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        RecyclerView list = library(tabs);

        row(list, 0).findViewById(ViewIds.iv_play).performClick();
        Ui.settle();
        LibraryListFragment library = fragment(tabs);
        assertTrue(library.player.isPlaying());
        // The player's source is the row's content Uri.
        assertEquals(DataSource.toDataSource(bell.toString()), shadowOf(library.player).getDataSource());

        row(list, 1).findViewById(ViewIds.iv_play).performClick();
        Ui.settle();
        // The same player object now plays the second row, so starting one preview replaces the
        // other.
        assertTrue(library.player.isPlaying());
        assertEquals(DataSource.toDataSource(chime.toString()), shadowOf(library.player).getDataSource());
        // The play buttons' tags record which row is playing.
        assertEquals("paused", row(list, 0).findViewById(ViewIds.iv_play).getTag());
        assertEquals("playing", row(list, 1).findViewById(ViewIds.iv_play).getTag());

        // A second tap on the playing row stops it.
        row(list, 1).findViewById(ViewIds.iv_play).performClick();
        Ui.settle();
        assertFalse(library.player.isPlaying());
        assertEquals("paused", row(list, 1).findViewById(ViewIds.iv_play).getTag());
    }

    @Test
    public void withoutStorageAccessTheButtonAsksThenTheListLoads() {
        // Nothing is granted here, so the tab shows its ask button.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        View ask = tabs.findViewById(ViewIds.btn_refresh);
        assertEquals(View.VISIBLE, ask.getVisibility());

        ask.performClick();
        String[] asked = shadowOf(tabs).getLastRequestedPermission().requestedPermissions;
        // The audio media permission is the first one requested.
        assertEquals("android.permission.READ_MEDIA_AUDIO", asked[0]);
        // The user allows it: the main screen hands the answer on and the shown tab loads.
        Host.grantPermissions();
        // The result is handed to the activity directly after the grant, since no system dialog
        // runs under the test.
        tabs.onRequestPermissionsResult(33, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView list = library(tabs);
        // Once the list loads, the button is hidden and the two music rows show.
        assertEquals(View.GONE, ask.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}

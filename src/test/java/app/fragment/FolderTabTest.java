/*
 * Fills the shadow MediaStore with three tones in two folders, then checks the Folder tab. The
 * tones are grouped by folder. A folder opens FolderActivity, which shows only its songs with
 * artist, length and size. Play starts a preview, and a tap opens the editor. Tracks shorter than
 * three seconds are left out.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.mp3.cutter.ring.tone.maker.activity.FolderActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.RingtoneEditActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.TabsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.res.ids.ViewIds;
import model.FolderGroup;
import model.Song;
import testsupport.Host;
import testsupport.Ui;

/** The Folder tab groups songs by folder; a folder opens its songs with preview and editor. */
@RunWith(RobolectricTestRunner.class)
public class FolderTabTest {

    private File bell;

    @Before
    public void fillMediaStore() {
        // The app keeps its scan in static lists; a fresh device has none.
        Song.getAllSongs().clear();
        FolderGroup.getFolders().clear();
        Host.install();
        bell = Host.sampleMp3("Morning_Bell.mp3", "Music");
        // The arguments after the file are title, artist, album, length in ms, the music flag, and
        // the folder name the tab groups by.
        Host.addAudio(bell, "Morning Bell", "Studio Band", "Tones", 4075, true, "Music");
        Host.addAudio(Host.sampleMp3("Soft_Chime.mp3", "Download"), "Soft Chime", "Night Choir", "Tones", 185000, true, "Download");
        // Quick Ping, at 2000 ms, is the Download track short enough to be left out.
        Host.addAudio(Host.sampleMp3("Quick_Ping.mp3", "Download"), "Quick Ping", "Studio Band", "Tones", 2000, true, "Download");
        Host.grantPermissions();
    }

    @Test
    public void folderOpensItsSongsWithPreviewAndEditor() {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Ui.settle();
        RecyclerView folders = tabs.findViewById(ViewIds.folderList);
        List<String> names = Ui.texts(folders);
        // There are three tracks but only two folder rows, as both Download tracks share one.
        assertEquals(2, names.size());
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Music", "Download")));

        View music = folders.findViewHolderForAdapterPosition(names.indexOf("Music")).itemView;
        music.findViewById(ViewIds.folderRow).performClick();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), open.getComponent().getClassName());

        // The activity is built from the very intent the tab started, so its extras pick the
        // folder.
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, open).setup().get();
        Ui.settle();
        RecyclerView songs = folder.findViewById(ViewIds.song_list);
        // Only Morning Bell is in Music.
        assertEquals(1, songs.getAdapter().getItemCount());
        View row = songs.findViewHolderForAdapterPosition(0).itemView;
        List<String> texts = Ui.texts(row);
        // 4075 ms is shown as 00:04; 11 KB is the size of the sample file.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Studio Band", "00:04", "11 KB")));

        row.findViewById(ViewIds.play_button).performClick();
        Ui.settle();
        // The activity's own mediaPlayer field shows the preview has started.
        assertTrue(folder.mediaPlayer.isPlaying());

        row.findViewById(ViewIds.song_container).performClick();
        Ui.settle();
        Intent editor = shadowOf(folder).getNextStartedActivity();
        assertEquals(RingtoneEditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the song's file path here.
        assertEquals(bell.getAbsolutePath(), editor.getStringExtra("editFile"));
    }

    @Test
    public void tracksUnderThreeSecondsAreLeftOut() {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Ui.settle();
        RecyclerView folders = tabs.findViewById(ViewIds.folderList);
        int download = Ui.texts(folders).indexOf("Download");
        folders.findViewHolderForAdapterPosition(download).itemView.findViewById(ViewIds.folderRow).performClick();

        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        Ui.settle();
        RecyclerView songs = folder.findViewById(ViewIds.song_list);
        // Download holds Soft Chime and Quick Ping, but Quick Ping's 2000 ms is under three
        // seconds, so one row remains. Soft Chime's 185000 ms is 3 min 5 s, shown as 03:05.
        assertEquals(1, songs.getAdapter().getItemCount());
        assertTrue(Ui.texts(songs).contains("03:05"));
    }
}

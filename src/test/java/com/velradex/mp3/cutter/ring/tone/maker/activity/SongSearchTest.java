/*
 * Opens SongSearchActivity from the tabs toolbar and checks how its list is filtered. Three songs
 * are registered, and one of them, an editor save by Mp3Cutter, must never be listed. Text goes
 * into the search EditText followed by Ui.settle, then the adapter count, row texts and the
 * no-match text are read back. A row's play button must start the activity's mediaPlayer, and its
 * edit area must open the editor with the song's Uri under "editFile".
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.res.ids.ViewIds;
import testsupport.Host;
import testsupport.Ui;

/** Search from the toolbar filters songs by title or artist as one types. */
@RunWith(RobolectricTestRunner.class)
public class SongSearchTest {

    private Uri chime;
    private SongSearchActivity search;

    @Before
    public void openSearchFromTheToolbar() {
        Host.install();
        Host.addAudio(Host.sampleMp3("Morning_Bell.mp3"), "Morning Bell", "Studio Band", "Tones", 4075, true, "Music");
        // 185000 ms is 3 minutes 5 seconds, the "03:05" shown on this row; chime keeps the Uri
        // that the editor intent must carry.
        chime = Host.addAudio(Host.sampleMp3("Soft_Chime.mp3"), "Soft Chime", "Night Choir", "Tones", 185000, true, "Music");
        Host.addAudio(Host.sampleMp3("Gentle_Wake.mp3"), "Gentle Wake", "Mp3Cutter", null, 4075, true, "ringtone");
        Host.grantPermissions();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // The menu item only records a start; the intent is used to build the search screen by
        // hand.
        shadowOf(tabs).clickMenuItem(ViewIds.action_search);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SongSearchActivity.class.getName(), open.getComponent().getClassName());
        search = Robolectric.buildActivity(SongSearchActivity.class, open).setup().get();
        Ui.settle();
    }

    private RecyclerView list() {
        return search.findViewById(ViewIds.recycler_view);
    }

    private void type(String text) {
        ((EditText) search.findViewById(ViewIds.search_edit_text)).setText(text);
        // settle runs pending main-thread work, so the filter result is in the adapter before it
        // is read.
        Ui.settle();
    }

    @Test
    public void typingFiltersAndTapOpensTheEditor() {
        // The editor's own saves (artist Mp3Cutter) are not offered.
        assertEquals(2, list().getAdapter().getItemCount());

        // Lower-case "chime" must match the title "Soft Chime", so case is ignored.
        type("chime");
        assertEquals(1, list().getAdapter().getItemCount());
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        List<String> texts = Ui.texts(row);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Soft Chime", "03:05", "11 KB")));

        row.findViewById(ViewIds.play_button).performClick();
        Ui.settle();
        assertTrue(search.mediaPlayer.isPlaying());

        row.findViewById(ViewIds.edit_layout).performClick();
        Intent editor = shadowOf(search).getNextStartedActivity();
        assertEquals(RingtoneEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(chime.toString(), editor.getStringExtra("editFile"));
    }

    @Test
    public void matchesArtistAndSaysWhenNothingMatches() {
        // Spaces and signs are left out on both sides.
        type("Studio-band");
        assertEquals(1, list().getAdapter().getItemCount());
        assertTrue(Ui.texts(list()).contains("Morning Bell"));

        // Soft Chime by Night Choir matches on both and is one row.
        type("ch");
        assertEquals(1, list().getAdapter().getItemCount());

        type("zzz");
        TextView none = search.findViewById(ViewIds.no_matches_text);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No Matches Found", none.getText().toString());
        // With no match the list is hidden and the message is shown in its place; an empty query
        // below reverses both.
        assertEquals(View.GONE, list().getVisibility());

        type("");
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void aSongWithoutAnArtistIsListedToo() {
        Host.addAudio(Host.sampleMp3("Calm_Pulse.mp3"), "Calm Pulse", null, "Tones", 4075, true, "Music");
        // Built after the new song was added and without an intent, so it reads all songs fresh. A
        // null artist must neither break the filter nor hide the row, while Gentle Wake stays out.
        search = Robolectric.buildActivity(SongSearchActivity.class).setup().get();
        Ui.settle();
        assertEquals(3, list().getAdapter().getItemCount());
    }
}

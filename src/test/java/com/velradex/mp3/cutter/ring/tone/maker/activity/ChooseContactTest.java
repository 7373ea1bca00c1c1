/*
 * Runs ChooseContactActivity against one saved audio row and two contacts, Bob starred with a
 * custom ringtone and Alice with neither. The activity is opened with the ringtone's URI in the
 * contactUri extra. row finds a contact's visible list row by its displayed name, and item clicks
 * are made as a tap makes them. Results are read from the contacts provider, the latest toast and
 * the activity's finishing state. The last test withholds contact writing, so the ringtone is set
 * only when the permission result arrives.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.res.ids.ViewIds;
import testsupport.Host;
import testsupport.Ui;

/** The contact chooser lists, marks and filters contacts, and sets the tapped one's ringtone. */
@RunWith(RobolectricTestRunner.class)
public class ChooseContactTest {

    private Uri tone;
    private Uri bob;
    private ChooseContactActivity chooser;

    @Before
    public void openChooser() {
        Host.install();
        // This URI is what the chooser must write into the tapped contact's custom_ringtone
        // column.
        tone = Host.addAudio(Host.sampleMp3("Bright_Alert.mp3"), "Bright Cut", "Mp3Cutter", null, 4075, false, "ringtone");
        Host.addContact("Alice Archer", false, null);
        // Bob's starred flag and non-null ringtone give his row both marks; Alice gets neither.
        bob = Host.addContact("Bob Baker", true, "content://media/external/audio/media/99");
        Host.grantPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseContactActivity.class)
                .putExtra("contactUri", tone.toString());
        chooser = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
        Ui.settle();
    }

    private View row(String name) {
        ListView list = chooser.getListView();
        // Only rows currently attached to the ListView are searched, so a contact scrolled out of
        // view counts as not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(ViewIds.row_display_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void tappingAContactSetsItsRingtone() {
        ListView list = chooser.getListView();
        assertEquals(2, list.getCount());
        // As a tap does, the click goes with the row's id (which moves the list's cursor to it).
        int position = list.indexOfChild(row("Bob Baker"));
        list.performItemClick(row("Bob Baker"), position, list.getItemIdAtPosition(position));

        try (Cursor c = chooser.getContentResolver().query(Uri.parse("content://com.android.contacts/contacts"),
                new String[]{"custom_ringtone"}, "_id=?", new String[]{bob.getLastPathSegment()}, null)) {
            c.moveToFirst();
            assertEquals(tone.toString(), c.getString(0));
        }
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Bob Baker"));
        // After a successful set, the chooser closes itself.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void starredComesFirstWithItsMarksAndTheNameFilterNarrows() {
        // Starred contacts sort first; the star and ringtone marks follow their columns.
        assertEquals("Bob Baker", ((TextView) chooser.getListView().getChildAt(0).findViewById(ViewIds.row_display_name)).getText().toString());
        assertEquals(View.VISIBLE, row("Bob Baker").findViewById(ViewIds.row_starred).getVisibility());
        assertEquals(View.VISIBLE, row("Bob Baker").findViewById(ViewIds.row_ringtone).getVisibility());
        assertEquals(View.INVISIBLE, row("Alice Archer").findViewById(ViewIds.row_starred).getVisibility());
        assertEquals(View.INVISIBLE, row("Alice Archer").findViewById(ViewIds.row_ringtone).getVisibility());

        ((TextView) chooser.findViewById(ViewIds.search_filter)).setText("ali");
        Ui.settle();
        // The lowercase filter ali finds Alice Archer, so matching ignores case, and Bob Baker
        // drops out.
        assertEquals(1, chooser.getListView().getCount());
        assertEquals("Alice Archer", ((TextView) chooser.getListView().getChildAt(0).findViewById(ViewIds.row_display_name)).getText().toString());
    }

    @Test
    public void aContactTappedBeforeWritingIsAllowedGetsTheRingtoneOnceAllowed() {
        // Denied only after setup, so the list has already loaded; only the write on tap must now
        // wait for permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_CONTACTS");
        ListView list = chooser.getListView();
        int position = list.indexOfChild(row("Alice Archer"));
        list.performItemClick(row("Alice Archer"), position, list.getItemIdAtPosition(position));
        // While the system asks, the user leaves for another app and comes back: Android requeries
        // the screen's managed cursor on its restart (a step Robolectric's stop leaves out).
        ((CursorAdapter) list.getAdapter()).getCursor().requery();
        Ui.settle();
        Host.grantPermissions();
        // Delivered straight to the activity with code 33, the code PermissionHelper uses for
        // single permission requests.
        chooser.onRequestPermissionsResult(33, new String[]{"android.permission.WRITE_CONTACTS"}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The toast names Alice, so the contact tapped before the requery is still the one written
        // once permission arrives.
        assertEquals("Ringtone set for Alice Archer", ShadowToast.getTextOfLatestToast());
    }
}

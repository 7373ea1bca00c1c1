/*
 * Robolectric tests of RenameDialog, built with an activity, its resources, a starting name and a
 * Message whose handler records message.obj as a string. Pressing OK with the starting name sends
 * that name and closes the dialog. A name of two characters or fewer shows a toast, sends nothing
 * and keeps the dialog open.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import app.res.ids.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenameDialogTest {

    private final List<String> sent = new ArrayList<>();
    /**
     * The callback returns the true that sent.add gives back, so the Handler treats each message
     * as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), message -> sent.add(String.valueOf(message.obj)));
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RenameDialog dialog = new RenameDialog(activity, activity.getResources(), "My tone",
            Message.obtain(handler));

    @Test
    public void okSendsTheName() {
        dialog.show();
        dialog.findViewById(ViewIds.VIEW_OK_BUTTON).performClick();
        // The name travels as a handler message, so the main looper must be idled before sent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The sent text is "My tone " with a trailing space, one character more than the starting
        // name passed in.
        assertEquals(List.of("My tone "), sent);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoCharactersOrFewerShowTheToastAndKeepTheDialog() {
        dialog.show();
        ((EditText) dialog.findViewById(ViewIds.VIEW_RENAME_INPUT)).setText("ab");
        dialog.findViewById(ViewIds.VIEW_OK_BUTTON).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.isEmpty());
        assertTrue(dialog.isShowing());
        assertEquals("Please Enter Tittle with above 2 characters", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks PermissionHelper's static request and result routing on a plain Activity, with a listener
 * that records in heard which grant method was chosen. Requests are read back from the activity
 * shadow: code 34 for the batch from setupPermissions, 33 for single permissions. Their results
 * are then fed to onRequestPermissionsResult by hand. The answers that rationale() sets on the
 * package manager shadow decide among asking at once, the helper's own dialog, a toast, or a
 * dialog leading to the app's settings page. The helper keeps static state between calls, so a
 * result is routed by the request that came before it.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private Activity activity;
    /**
     * Cleared between cases within a test; List equality checks both which methods ran and in what
     * order.
     */
    private final List<String> heard = new ArrayList<>();

    /** Writes down which listener method the helper chose. */
    private final PermissionHelper.PermissionResultListener listener = new PermissionHelper.PermissionResultListener() {
        public void onPermissionGranted(PermissionHelper.PermissionType type) { heard.add("batch " + type); }
        public void onContactsWriteGranted() { heard.add("writeContacts"); }
        public void onMicGranted() { heard.add("mic"); }
        public void onNotificationGranted() { heard.add("notification"); }
        public void onReadContactsGranted() { heard.add("readContacts"); }
        public void onReadStorageGranted() { heard.add("readStorage"); }
        public void onWriteStorageGranted() { heard.add("writeStorage"); }
    };

    @Before
    public void setUp() {
        // A bare Activity is enough, because the helper is called statically with it and the
        // shadow records each permission request and started activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void rationale(String permission, boolean show) {
        // Sets the answer of shouldShowRequestPermissionRationale for this permission, which the
        // helper consults before asking and again after a denial.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
    }

    @Test
    public void batchResultsFollowThePendingListAndFallBackToTheFixedOrder() {
        PermissionHelper.setupPermissions(activity, "App");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(34, request.requestCode);
        // Media audio and microphone are asked for together, in this order; the results arrays
        // below line up with these slots.
        assertArrayEquals(new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.RECORD_AUDIO"}, request.requestedPermissions);

        // Only the granted slots are reported, each as the type asked for at that index.
        PermissionHelper.onRequestPermissionsResult(activity, 34, request.requestedPermissions, new int[]{DENIED, GRANTED}, listener);
        // Slot 1 (RECORD_AUDIO) is the granted one, and the type pending at that index is AUDIO,
        // so exactly one call arrives as batch AUDIO.
        assertEquals(List.of("batch AUDIO"), heard);

        // More results than pending types: the fallback reports the first granted slot of the fixed order.
        heard.clear();
        String[] three = {"a", "b", "c"};
        PermissionHelper.onRequestPermissionsResult(activity, 34, three, new int[]{DENIED, DENIED, GRANTED}, listener);
        // Slot 2 is the first granted one, and the fixed order puts NOTIFICATION at that index.
        assertEquals(List.of("batch NOTIFICATION"), heard);

        // An interrupted request (no results) reports nothing.
        heard.clear();
        PermissionHelper.onRequestPermissionsResult(activity, 34, new String[0], new int[0], listener);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void singleResultsGoByTheLastRequestCode() {
        PermissionHelper.requestReadContacts(activity, () -> heard.add("callback"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(33, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_CONTACTS"}, request.requestedPermissions);
        PermissionHelper.onRequestPermissionsResult(activity, 33, request.requestedPermissions, new int[]{GRANTED}, listener);
        // heard has no callback entry: a grant delivered here reaches only the listener, never the
        // Runnable given with the request.
        assertEquals(List.of("readContacts"), heard);

        heard.clear();
        PermissionHelper.requestWriteContacts(activity, () -> heard.add("callback"));
        // All of these results use code 33; what picks writeContacts here and readStorage next is
        // the request made just before each one.
        PermissionHelper.onRequestPermissionsResult(activity, 33, new String[]{"android.permission.WRITE_CONTACTS"}, new int[]{GRANTED}, listener);
        // Storage on Android 13+ asks for media audio (code 5), reported as a read-storage grant.
        PermissionHelper.requestStorage(activity, () -> heard.add("callback"));
        assertArrayEquals(new String[]{"android.permission.READ_MEDIA_AUDIO"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        PermissionHelper.onRequestPermissionsResult(activity, 33, new String[]{"android.permission.READ_MEDIA_AUDIO"}, new int[]{GRANTED}, listener);
        assertEquals(List.of("writeContacts", "readStorage"), heard);

        // A permission already held runs the callback at once.
        heard.clear();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        PermissionHelper.requestReadContacts(activity, () -> heard.add("callback"));
        // No prompt is involved; the Runnable has already run by the time the request call
        // returns.
        assertEquals(List.of("callback"), heard);
    }

    @Test
    public void aRationaleDialogComesFirstAndContinueAsks() {
        rationale("android.permission.READ_CONTACTS", true);
        PermissionHelper.requestReadContacts(activity, () -> heard.add("callback"));
        // With a rationale due, nothing is requested until the user answers the helper's dialog.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's layout is reached by position: content child 0 holds the buttons group,
        // whose child 1 is the row with not-now at 0 and Continue at 1; changing that layout
        // breaks these casts.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) ((ViewGroup) buttons).getChildAt(1);
        TextView notNow = (TextView) row.getChildAt(0);
        TextView proceed = (TextView) row.getChildAt(1);
        assertEquals("Continue", proceed.getText().toString());
        proceed.performClick();
        // The request appears only after the main looper runs on, so Continue posts it rather than
        // asking inside the click; 100 ms is enough here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(33, shadowOf(activity).getLastRequestedPermission().requestCode);

        PermissionHelper.requestReadContacts(activity, () -> heard.add("callback"));
        ViewGroup row2 = (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Declining leaves the request unmade and the callback unrun; only a toast naming Contacts
        // is shown.
        row2.getChildAt(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Contacts"));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aDenialShowsAToastOrTheSettingsDialog() {
        PermissionHelper.requestReadContacts(activity, () -> heard.add("callback"));
        // Consumed here so that the later getNextStartedActivity reads the settings intent.
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt
        String[] contacts = {"android.permission.READ_CONTACTS"};

        // The system may still ask again: a toast.
        rationale(contacts[0], true);
        PermissionHelper.onRequestPermissionsResult(activity, 33, contacts, new int[]{DENIED}, listener);
        assertEquals("Sorry.. Phone Contacts can not be Accessed, please allow Phone Contacts permission in app settings",
                ShadowToast.getTextOfLatestToast());

        // It won't: a dialog whose OK opens the app's settings page.
        rationale(contacts[0], false);
        PermissionHelper.onRequestPermissionsResult(activity, 33, contacts, new int[]{DENIED}, listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("You need to allow Access to your phone contacts to use this feature ", shadowOf(dialog).getMessage().toString());
        // AlertDialog delivers button clicks through a posted message, so the looper is idled
        // before the settings intent can be read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // Neither way of showing a denial calls any listener method.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void storageIsNotReportedHeldBeforeAnyRequestRan() {
        // As in a fresh process: the helper's state is static and outlives the other tests.
        ReflectionHelpers.setStaticField(PermissionHelper.class, "requested", false);
        assertFalse(PermissionHelper.hasStoragePermission(activity));
    }
}

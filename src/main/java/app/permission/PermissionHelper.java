/*
 * Asks for Android runtime permissions and reports the results back to the calling activity.
 * setupPermissions collects the missing storage permission for the running OS level, plus the
 * microphone, and asks for them in one batch with request code 34. The contacts and storage
 * request methods each check a single permission: if it is already held they run the callback at
 * once, otherwise they show an explanation dialog or the system prompt with request code 33.
 * Static state links the two paths: lastRequestCode records which single permission was asked for,
 * and pendingPermissions holds the batch order. The activity must pass its
 * onRequestPermissionsResult arguments to this class's method of that name, which turns them into
 * listener calls, or into toasts and dialogs that lead to app settings.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.res.ids.PermissionUtil;

import java.util.ArrayList;

/**
 * Every member is static, so the state below is shared by all activities that use the helper.
 */
public abstract class PermissionHelper {

    /**
     * Names the entries of the batch request; requestMissingPermissions maps each value to a
     * manifest permission, and batch results are passed back as these values; READ_13 maps to
     * READ_MEDIA_AUDIO, READ to READ_EXTERNAL_STORAGE and WRITE to WRITE_EXTERNAL_STORAGE.
     */
    public enum PermissionType {
        READ, READ_13, WRITE, NOTIFICATION, AUDIO
    }

    /**
     * Goes into every message below and is the title of showMessageDialog; setupPermissions
     * replaces it and then calls refreshMessages.
     */
    private static String appName = "Ringtone Maker Creator";
    /**
     * These messages are built once at class load from the default name, so they keep that name
     * until refreshMessages runs.
     */
    private static String contactsMessage = "To use this feature please allow " + appName + " to use your contacts";
    private static String storageMessage = "To Use this feature, please allow " + appName + " to Access Storage";
    private static String notificationMessage = "To Use this feature, please allow " + appName + " to send notifications";
    private static String contactsRingtoneMessage = "To use this feature please allow " + appName + " to use your contacts to set ringtone";
    private static String micMessage = "To use this feature please allow " + appName + " to use your phone micro phone";
    /**
     * Code of the latest single request; the result handler reads it because every single request
     * comes back under the same code 33. Known values: 0 write storage, 1 read storage, 5 media
     * audio, 6 microphone, 7 read contacts, 9 write contacts, 15 notifications.
     */
    private static int lastRequestCode;

    /**
     * Raw list of PermissionType in batch order; slot i matches slot i of the batch result arrays.
     * setupPermissions creates it fresh, and it is null before that, so batch results can only be
     * mapped after setupPermissions has run.
     */
    private static ArrayList pendingPermissions;
    private static boolean requested;

    /**
     * Rebuilds every message from the current appName; it must run after appName changes or the
     * dialogs would show the old name.
     */
    private static void refreshMessages() {
        contactsMessage = "To use this feature please allow " + appName + " to use your contacts";
        contactsRingtoneMessage = "To use this feature please allow " + appName + " to use your contacts to set ringtone";
        storageMessage = "To use this feature, please allow " + appName + " to Access storage";
        notificationMessage = "To use this feature, please allow " + appName + " to send notifications";
        micMessage = "To use this feature please allow " + appName + " to use your phone micro phone";
    }

    /**
     * If READ_CONTACTS is held, the callback runs synchronously. Otherwise the callback is not
     * kept, and a later grant arrives only through PermissionResultListener.onReadContactsGranted.
     */
    public static void requestReadContacts(final Activity activity, PermissionCallback callback) {
        requested = true;
        int permissionCode = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        int requestCode = 7;
        if (permissionCode != PackageManager.PERMISSION_GRANTED) {
            // Set before the dialog or prompt appears, because the code 33 result handler reads it
            // to choose the callback.
            lastRequestCode = requestCode;
            showPermissionDialog(activity, requestCode, contactsMessage);
        } else {
            callback.onGranted();
        }
    }

    /**
     * Same flow as requestReadContacts with WRITE_CONTACTS and code 9; a later grant arrives as
     * onContactsWriteGranted.
     */
    public static void requestWriteContacts(final Activity activity, PermissionCallback callback) {
        requested = true;
        int permissionCode = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);
        int requestCode = 9;
        if (permissionCode != PackageManager.PERMISSION_GRANTED) {
            lastRequestCode = requestCode;
            showPermissionDialog(activity, requestCode, contactsRingtoneMessage);
        } else {
            callback.onGranted();
        }
    }

    /**
     * Picks one permission by OS level, with the first true check winning. On Android 13+ it asks
     * for READ_MEDIA_AUDIO with code 5, on 10+ READ_EXTERNAL_STORAGE with code 1, and below that
     * WRITE_EXTERNAL_STORAGE with code 0. A grant for code 1 or 5 reaches onReadStorageGranted; a
     * grant for code 0 reaches onWriteStorageGranted.
     */
    public static void requestStorage(final Activity activity, PermissionCallback callback) {
        requested = true;
        if (PermissionUtil.isAndroid13()) {
            final int permissionCode = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO);
            int mediaRequestCode = 5;
            if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                lastRequestCode = mediaRequestCode;
                showPermissionDialog(activity, mediaRequestCode, storageMessage);
            } else {
                callback.onGranted();
            }
        } else if (PermissionUtil.isAndroid10()) {
            int permissionCode = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            final int readRequestCode = 1;
            if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                lastRequestCode = readRequestCode;
                showPermissionDialog(activity, readRequestCode, storageMessage);
            } else {
                callback.onGranted();
            }
        } else if (!requested || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            final int writeRequestCode = 0;
            lastRequestCode = writeRequestCode;
            showPermissionDialog(activity, writeRequestCode, storageMessage);
        }
    }

    /**
     * A permission goes into the batch only when it is not held and either this is the first run
     * or the system says a rationale should be shown. After the first run, a denied permission for
     * which the system no longer offers a rationale is left out silently. The storage entry is
     * always added before AUDIO, and the result handler relies on that order.
     */
    public static void setupPermissions(Activity activity, String appName) {
        PermissionHelper.appName = appName;
        refreshMessages();
        requested = true;
        pendingPermissions = new ArrayList();
        if (!requested) {
            return;
        }
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The flag defaults to true when the key is absent, so the first call on a fresh install
        // asks for everything that is missing.
        boolean firstTime = defaultSharedPreferences.getBoolean("first_time", true);
        if (PermissionUtil.isAndroid13()) {
            // Example: on Android 13 at first launch, with neither media audio nor the microphone
            // held, the list becomes [READ_13, AUDIO]. It is sent as [READ_MEDIA_AUDIO,
            // RECORD_AUDIO] under code 34.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED && (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_AUDIO))) {
                pendingPermissions.add(PermissionType.READ_13);
            }
        } else if (PermissionUtil.isAndroid10()) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                pendingPermissions.add(PermissionType.READ);
            }
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            pendingPermissions.add(PermissionType.WRITE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO))) {
            pendingPermissions.add(PermissionType.AUDIO);
        }
        // An empty list means nothing is requested and no result callback follows.
        if (pendingPermissions.size() > 0) {
            requestMissingPermissions(activity, pendingPermissions);
        }
        // Cleared as soon as the request is started, whatever the user answers, so later calls
        // depend only on the rationale check.
        if (firstTime) {
            defaultSharedPreferences.edit().putBoolean("first_time", false).apply();
        }
    }

    /**
     * Storage is reported as granted only when this Android version's storage permission is held,
     * whether or not it was requested yet.
     */
    public static boolean hasStoragePermission(Activity activity) {
        // Uses the same OS-level branching as requestStorage, so a true result here means
        // requestStorage would run its callback directly.
        boolean granted = true;
        boolean readGranted = true;
        if (PermissionUtil.isAndroid13()) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        if (PermissionUtil.isAndroid10()) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                readGranted = false;
            }
            return readGranted;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }
        return granted;
    }

    // Request code 34 is the batch request from setupPermissions, 33 a single permission request.
    public static void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults, final PermissionHelper.PermissionResultListener permissionResultListener) {
        // Android delivers empty result arrays when a request is interrupted; no listener call or
        // message follows.
        if (grantResults.length == 0) {
            return;
        }
        // Batch results are matched by index to pendingPermissions, so they line up only while the
        // list keeps the order requestMissingPermissions used. Only grants are reported; denials
        // produce nothing.
        if (requestCode == 34) {
            try {
                for (int i = 0; i < permissions.length; ++i) {
                    final PermissionType permissionType = (PermissionType) pendingPermissions.get(i);
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionResultListener.onPermissionGranted(permissionType);
                    }
                }
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
                // Each length case is an if/else chain, so at most one grant is reported here.
                // Example: results [DENIED, GRANTED] give only onPermissionGranted(AUDIO).
                if (grantResults.length == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (PermissionUtil.isAndroid13()) {
                            permissionResultListener.onPermissionGranted(PermissionType.READ_13);
                        } else if (PermissionUtil.isAndroid10()) {
                            permissionResultListener.onPermissionGranted(PermissionType.READ);
                        } else {
                            permissionResultListener.onPermissionGranted(PermissionType.WRITE);
                        }
                    }
                } else if (grantResults.length == 2) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (PermissionUtil.isAndroid13()) {
                            permissionResultListener.onPermissionGranted(PermissionType.READ_13);
                        } else if (PermissionUtil.isAndroid10()) {
                            permissionResultListener.onPermissionGranted(PermissionType.READ);
                        } else {
                            permissionResultListener.onPermissionGranted(PermissionType.WRITE);
                        }
                    } else if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        permissionResultListener.onPermissionGranted(PermissionType.AUDIO);
                    }
                } else if (grantResults.length == 3) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (PermissionUtil.isAndroid13()) {
                            permissionResultListener.onPermissionGranted(PermissionType.READ_13);
                        } else if (PermissionUtil.isAndroid10()) {
                            permissionResultListener.onPermissionGranted(PermissionType.READ);
                        } else {
                            permissionResultListener.onPermissionGranted(PermissionType.WRITE);
                        }
                    } else if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        permissionResultListener.onPermissionGranted(PermissionType.AUDIO);
                    } else if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        permissionResultListener.onPermissionGranted(PermissionType.NOTIFICATION);
                    }
                }
            }
        } else if (requestCode == 33) {
            // A code 33 request always carries one permission, so only the first result is read.
            final int result = grantResults[0];
            if (result == PackageManager.PERMISSION_GRANTED) {
                final int lastRequestCode = PermissionHelper.lastRequestCode;
                // Codes 1 and 5 both mean read storage and share onReadStorageGranted; a code not
                // listed here gets no callback.
                if (lastRequestCode != 1 && lastRequestCode != 5) {
                    if (lastRequestCode == 0) {
                        permissionResultListener.onWriteStorageGranted();
                    } else if (lastRequestCode == 15) {
                        permissionResultListener.onNotificationGranted();
                    } else if (lastRequestCode == 7) {
                        permissionResultListener.onReadContactsGranted();
                    } else if (lastRequestCode == 9) {
                        permissionResultListener.onContactsWriteGranted();
                    } else if (lastRequestCode == 6) {
                        permissionResultListener.onMicGranted();
                    }
                } else {
                    permissionResultListener.onReadStorageGranted();
                }
            } else if (result == PackageManager.PERMISSION_DENIED) {
                // Denied, but the system would still let the app ask again: a toast explains the
                // loss. The storage codes 0, 1 and 5 keep the default text, and an unknown code
                // shows no toast. The texts match the ones showPermissionDialog uses for its Not
                // Now button.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    final int lastRequestCode = PermissionHelper.lastRequestCode;

                    String toastText = "Sorry..please allow storage permission in app settings";
                    if (lastRequestCode != 0 && lastRequestCode != 1 && lastRequestCode != 5) {
                        if (lastRequestCode == 6) {
                            toastText = "Sorry.. Phone micro phone can not be Accessed, please allow Phone micro phone permission in app settings";
                        } else if (lastRequestCode == 7) {
                            toastText = "Sorry.. Phone Contacts can not be Accessed, please allow Phone Contacts permission in app settings";
                        } else if (lastRequestCode == 9) {
                            toastText = "Sorry.. Contacts ringtone can not be set, please allow the permission";
                        } else if (lastRequestCode == 15) {
                            toastText = "please allow to send notifications in app settings";
                        } else {
                            toastText = null;
                        }
                    }
                    if (toastText != null) {
                        Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Denied with no rationale offered, which usually follows a permanent denial.
                    // A dialog whose OK opens app settings is shown instead. Code 0 and codes 1/5
                    // get slightly different storage wording, and an unknown code shows nothing.
                    final int lastRequestCode = PermissionHelper.lastRequestCode;
                    if (lastRequestCode != 0) {
                        if (lastRequestCode != 1 && lastRequestCode != 5) {
                            if (lastRequestCode != 6) {
                                if (lastRequestCode != 9) {
                                    if (lastRequestCode == 7) {
                                        showMessageDialog(activity, "You need to allow Access to your phone contacts to use this feature ");
                                    } else if (lastRequestCode == 15) {
                                        showMessageDialog(activity, "You need to allow to send notification to use this feature");
                                    }
                                } else {
                                    showMessageDialog(activity, "You need to allow Access to your phone contacts to set ringtone to your contacts ");
                                }
                            } else {
                                showMessageDialog(activity, "You need to allow Access to Phone Micro Phone to use this feature ");
                            }
                        } else {
                            showMessageDialog(activity, "You need to allow Access to Storage to use this feature in this App");
                        }
                    } else {
                        showMessageDialog(activity, "You need to allow Access to Storage to use this feature");
                    }
                }
            }
        }
    }

    /**
     * Maps a request code to its permission and to a denial text. If the system wants a rationale,
     * it builds a dialog with the message and Not Now/Continue buttons; otherwise it shows the
     * system prompt directly. An unknown code falls back to READ_EXTERNAL_STORAGE with an empty
     * denial text.
     */
    private static void showPermissionDialog(Context context, int requestCode, String message) {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        String requestPermissionDeniedMsg = "Sorry..please allow storage permission in app settings";
        // The cast requires an Activity; every caller in this class passes one.
        Activity activity = (Activity) context;

        if (requestCode == 1) {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
            requestPermissionDeniedMsg = "Sorry..please allow storage permission in app settings";
        }
        else if (requestCode == 5) {
            permission = "android.permission.READ_MEDIA_AUDIO";
            requestPermissionDeniedMsg = "Sorry..please allow storage permission in app settings";
        }
        else if (requestCode == 0) {
            permission = "android.permission.WRITE_EXTERNAL_STORAGE";
            requestPermissionDeniedMsg = "Sorry..please allow storage permission in app settings";
        }
        else if (requestCode == 15) {
            permission = "android.permission.POST_NOTIFICATIONS";
            requestPermissionDeniedMsg = "please allow to send notifications in app settings";
        }
        else if (requestCode == 6) {
            permission = "android.permission.RECORD_AUDIO";
            requestPermissionDeniedMsg = "Sorry.. Phone micro phone can not be Accessed, please allow Phone micro phone permission in app settings";
        }
        else if (requestCode == 7) {
            permission = "android.permission.READ_CONTACTS";
            requestPermissionDeniedMsg = "Sorry.. Phone Contacts can not be Accessed, please allow Phone Contacts permission in app settings";
        }
        else if (requestCode == 9) {
            permission = "android.permission.WRITE_CONTACTS";
            requestPermissionDeniedMsg = "Sorry.. Contacts ringtone can not be set, please allow the permission";
        }
        else {
            requestPermissionDeniedMsg = "";
        }

        // Before the first denial this check returns false, so a first request goes straight to
        // the system prompt. The custom dialog only appears after an earlier denial.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.WHITE);

            LinearLayout linearLayout1 = new LinearLayout(activity);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);
            linearLayout1.setBackgroundColor(Color.WHITE);
            // Padding and margin values in these views are raw pixels, so they look smaller on
            // dense screens.
            linearLayout1.setPadding(20, 20, 20, 20);

            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            para.setMargins(0, 20, 0, 10);

            TextView textView = new TextView(activity);
            textView.setLayoutParams(para);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            linearLayout1.addView(textView);

            LinearLayout linearLayout2 = new LinearLayout(activity);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setBackgroundColor(Color.WHITE);
            // A weight sum of 2, with each button at width 0 and weight 1, splits the row into two
            // equal halves.
            linearLayout2.setWeightSum(2);

            LinearLayout.LayoutParams mPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPara.setMargins(0, 30, 0, 30);
            linearLayout2.setLayoutParams(mPara);

            TextView textView1 = new TextView(activity);
            textView1.setText("Not Now");
            textView1.setTextSize(20);

            LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            textView1.setLayoutParams(para1);
            textView1.setTextColor(Color.parseColor("#009688"));
            textView1.setGravity(Gravity.CENTER);
            textView1.setTypeface(Typeface.DEFAULT_BOLD);
            linearLayout2.addView(textView1);

            TextView textView2 = new TextView(activity);
            textView2.setText("Continue");
            textView2.setTextSize(20);
            textView2.setTypeface(Typeface.DEFAULT_BOLD);
            textView2.setGravity(Gravity.CENTER);
            textView2.setTextColor(Color.parseColor("#009688"));

            LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            textView2.setLayoutParams(para2);
            linearLayout2.addView(textView2);

            linearLayout1.addView(linearLayout2);
            dialog.setContentView(linearLayout1);
            textView.setText(message);

            // Copied into a local that is never reassigned, so the anonymous listener below can
            // capture it.
            String disMsg = requestPermissionDeniedMsg;
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not Now only closes the dialog and shows the denial text; nothing is
                    // requested, so no result callback follows.
                    dialog.dismiss();
                    Toast.makeText(activity, disMsg, Toast.LENGTH_SHORT).show();
                }
            });

            textView2.setOnClickListener(new RetryClickListener(dialog, activity, permission));
            dialog.show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[] { permission }, 33);
        }
    }

    /**
     * Holds the dialog, activity and permission, so that the Continue button can close the dialog
     * and then ask again.
     */
    private static class RetryClickListener implements View.OnClickListener {

        final Dialog dialog;

        final Activity activity;

        final String permission;

        RetryClickListener(final Dialog dialog, final Activity activity, final String permission) {
            super();
            this.dialog = dialog;
            this.activity = activity;
            this.permission = permission;
        }

        /**
         * The request is posted from finally, so it is scheduled even if dismiss throws. It runs
         * 100 ms later on the looper of the click thread, after the dialog has closed.
         */
        public void onClick(final View view) {
            try {
              dialog.dismiss();
            } finally {
                 new Handler().postDelayed(new PermissionHelper.RetryClickListener.RetryRunnable(this), 100L);
            }
        }

        /**
         * Asks with code 33, like the direct path, so the result handler treats both alike and
         * again depends on lastRequestCode set by the caller.
         */
        public class RetryRunnable implements Runnable {

            final PermissionHelper.RetryClickListener owner;

            RetryRunnable(final PermissionHelper.RetryClickListener owner) {
                super();
                this.owner = owner;
            }

            public void run() {
                ActivityCompat.requestPermissions(owner.activity, new String[] { owner.permission }, 33);
            }
        }
    }

    /**
     * Converts each type to its manifest string at the same index, keeping the batch order the
     * result handler reads back. All five enum values have a branch, so every slot of the array is
     * filled.
     */
    private static void requestMissingPermissions(final Activity activity, ArrayList missingPermissions) {
        if (missingPermissions.size() > 0) {
            String[] permissions = new String[missingPermissions.size()];
            final int length = permissions.length;
            int i = 0;
            while (i < length) {
                final PermissionType permissionType = (PermissionType) missingPermissions.get(i);

                if (permissionType == PermissionType.READ) {
                    permissions[i] = Manifest.permission.READ_EXTERNAL_STORAGE;
                } else if (permissionType == PermissionType.READ_13) {
                    permissions[i] = Manifest.permission.READ_MEDIA_AUDIO;
                } else if (permissionType == PermissionType.WRITE) {
                    permissions[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                } else if (permissionType == PermissionType.NOTIFICATION) {
                    permissions[i] = Manifest.permission.POST_NOTIFICATIONS;
                } else if (permissionType == PermissionType.AUDIO) {
                    permissions[i] = Manifest.permission.RECORD_AUDIO;
                }
                ++i;
            }
            ActivityCompat.requestPermissions(activity, permissions, 34);
        }
    }

    /**
     * The dialog is titled with appName. OK opens this app's settings page; Cancel has no listener
     * and only closes the dialog.
     */
    private static void showMessageDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setTitle(appName).setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        openAppSettings(activity);
                    }
                }
        ).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Opens this app's details page in system settings, chosen by its package URI; a null activity
     * returns without doing anything.
     */
    private static void openAppSettings(final Activity activity) {
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The settings screen opens in its own task and is kept out of history and recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
        // Points the user to the Permissions entry on the settings page that just opened.
        Toast.makeText(activity, "Click on Permissions", Toast.LENGTH_SHORT).show();
    }

    /**
     * onPermissionGranted receives batch (code 34) grants; the other methods receive single (code
     * 33) grants, chosen by lastRequestCode. Denials are never reported through this interface.
     */
    public interface PermissionResultListener {

        void onPermissionGranted(PermissionHelper.PermissionType permissionType);

        void onContactsWriteGranted();

        void onMicGranted();

        void onNotificationGranted();

        void onReadContactsGranted();

        void onReadStorageGranted();

        void onWriteStorageGranted();
    }

    /**
     * Runs only when the permission is already held at request time; grants made later go to
     * PermissionResultListener.
     */
    public interface PermissionCallback {

        void onGranted();
    }
}

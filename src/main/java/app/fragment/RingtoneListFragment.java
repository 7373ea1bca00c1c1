/*
 * Lists audio from a folder named ringtone, with a preview player on each row and a per-item menu
 * to set the item as ringtone, notification or alarm, assign it to a contact, share it, or delete
 * it. onCreateView checks the permission that fits the running version and either shows a
 * permission button or calls loadMediaAsync, which fills mediaList through loadMediaList and then
 * attaches RingtoneAdapter in handleResult. The adapter, the dialogs and onActivityResult all read
 * the same mediaList: selectedPosition marks the item the menu acts on, and playingPosition marks
 * the row whose preview is running in the one shared MediaPlayer. Actions that need write-settings
 * access or delete consent leave through startActivityForResult or startIntentSenderForResult and
 * are finished in onActivityResult. onResume inserts one newly saved file, described in shared
 * preferences, at the top of the list. The menu dialog shows a native ad, taken from the cache or
 * loaded on demand.
 */
package app.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velradex.mp3.cutter.ring.tone.maker.NPALinearLayoutManager;
import com.velradex.mp3.cutter.ring.tone.maker.activity.ChooseContactActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.RingtoneEditActivity;
import com.velradex.mp3.cutter.ring.tone.maker.application.Mp3CutterApplication;
import com.velradex.mp3.cutter.ring.tone.maker.media.Media;

import app.permission.PermissionHelper;
import app.res.ids.FileUris;
import app.res.ids.MediaDeleteUtils;
import app.res.ids.MediaScannerClient;
import app.res.ids.PermissionUtil;
import app.res.ids.R;

import ads.AdManager;
import mainthread.MainScheduler;
import network.NetworkUtils;
import g4.ResourceHolder;
import reactive.ReactiveSource;
import schedulers.IoScheduler;
import subscriptions.SubscriptionHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * The fields follow a lifecycle order. onCreateView sets the views, prefs and mediaList and may
 * start the load. The adapter exists only after handleResult has run. onResume, onPause and the
 * dialogs assume these are already set, and they catch the exceptions thrown when they are not.
 */
public class RingtoneListFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyText;
    private Button permissionButton;
    private Dialog ringtoneDialog;
    /**
     * Index into mediaList of the item whose menu was opened last. The row's more button sets it,
     * and every dialog action and onActivityResult read it, so it must still point at the same
     * item when those run.
     */
    private int selectedPosition;
    /**
     * Raw list of Media shared by the loader, the adapter and the dialogs. It is created in
     * onCreateView, cleared and refilled by loadMediaList, and changed in place on insert and
     * delete, so each change needs a matching adapter notification.
     */
    ArrayList mediaList = null;
    /**
     * Adapter position whose preview is running, or -1 for none. bindItem shows the pause icon
     * only on the row equal to this value.
     */
    int playingPosition = -1;
    /**
     * One player reused for every row. It is created on the first play tap, stopped on pause,
     * hide, menu or edit, and released in onDestroy.
     */
    MediaPlayer mediaPlayer = null;
    private RingtoneAdapter adapter;
    /**
     * Position that was playing before the latest play tap, kept so that row can be rebound back
     * to its play icon.
     */
    private int previousPlayingPosition = -1;



    /*Native ads*/
    private NativeAd nativeAd;
    /**
     * Ad view inside adContent, filled by populateAd and destroyed in onDestroyView.
     */
    private NativeAdView adView;
    /**
     * Taken from the application's ads manager each time the menu opens, and dropped in
     * onDestroyView.
     */
    private AdManager adManager;
    private View adContent;
    private FrameLayout adContainer;
    /**
     * Ad delivered by onAdLoaded after an on-demand load. This fragment destroys it when a newer
     * one replaces it or when the view is destroyed.
     */
    private NativeAd pendingAd;
    /**
     * Delete confirmation dialog, held in a field so its own buttons can close it.
     */
    private Dialog deleteDialog;



    /**
     * Item being deleted, held across the system delete confirmation so onActivityResult can find
     * it again.
     */
    private Media selectedMedia;
    /**
     * Request code that marks the system delete confirmation result in onActivityResult.
     */
    private final int deleteRequestCode =
            40046;


    /**
     * Default shared preferences. onResume reads them for a newly saved file, and onCreateView
     * resets their flag.
     */
    private SharedPreferences prefs;
    /**
     * Editor obtained once in onCreateView and reused by onResume to clear the flag.
     */
    private SharedPreferences.Editor prefsEditor;

    private final List cachedItems = new ArrayList<>();

    /**
     * Holds the loading subscription so onDestroyView can clear it.
     */
    private final SubscriptionHolder subscriptions = new SubscriptionHolder();



    /**
     * Builds and shows the action dialog for the item at selectedPosition, fills its ad slot, and
     * wires one touch listener to each of the six buttons. Touch listeners are used instead of
     * click listeners so each button can tint its icon while pressed.
     */
    private void showRingtoneMenu() {
        try {
            ringtoneDialog = new Dialog(
                    Objects.requireNonNull(getActivity())
            );
            ringtoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ringtoneDialog.setContentView(R.layout.layout_dialog_save_ringtone);
            // Stretches the dialog to full width and centres it. The guard means a dialog without
            // a window skips only this styling.
            if (ringtoneDialog.getWindow() != null) {
                ringtoneDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                ringtoneDialog.getWindow().setGravity(Gravity.CENTER);
                ringtoneDialog.getWindow()
                        .setBackgroundDrawableResource(R.color.dialog_window_background);
            }
            ringtoneDialog.setCancelable(true);
            // The back button closes the dialog, but a touch outside it does not.
            ringtoneDialog.setCanceledOnTouchOutside(false);

            ImageButton dialogSetAsRingtone = (ImageButton) ringtoneDialog.findViewById(R.id.btndialog_set_as_ringtone);
            ImageButton dialogAssignAsRingtone = (ImageButton) ringtoneDialog.findViewById(R.id.btndialog_assign_as_ringtone);
            ImageButton dialogSetAsNotification = (ImageButton) ringtoneDialog.findViewById(R.id.btndialog_set_as_notification);
            ImageButton dialogSetAsAlarm = (ImageButton) ringtoneDialog.findViewById(R.id.btndialog_set_as_alarm);
            ImageButton deleteSet = (ImageButton) ringtoneDialog.findViewById(R.id.btn_delete_set);
            ImageButton shareSet = (ImageButton) ringtoneDialog.findViewById(R.id.btnShare);
            ringtoneDialog.show();
            // adContainer is a field, so an ad that arrives later through onAdLoaded is placed
            // into the container of the most recently shown dialog.
            adContainer=ringtoneDialog.findViewById(R.id.ad_container);

            final LinearLayout showNativeAdsLL = (LinearLayout) ringtoneDialog
                    .findViewById(R.id.ad_container_for_dialog);

            adManager = Mp3CutterApplication
                    .getInstance()
                    .getAdsManager()
                    .getAdManager();
            // When the ads manager has a cached ad, that ad is shown at once and no load is
            // started.
            if (adManager != null) {
                nativeAd = adManager.getNativeAd();
            }

            if (nativeAd!=null) {
                if (adContainer.getVisibility()==View.GONE){
                    adContainer.setVisibility(View.VISIBLE);
                }
                adContent = getLayoutInflater().inflate(R.layout.native_ad_layout_small, null);
                adView =(NativeAdView) adContent.findViewById(R.id.ad_unified);
                populateAd(adContent,adContainer);
            }else if (NetworkUtils.isNetworkAvailable(requireContext())){
                Mp3CutterApplication
                        .getInstance()
                        .getAdsManager()
                        .loadNativeAd(
                                getString(R.string.native_id),
                                ad -> RingtoneListFragment.this.onAdLoaded(ad)
                        );
            }else{
                adContainer.setVisibility(View.GONE);
            }


            // ACTION_UP has no break, so after the action runs, control falls into ACTION_CANCEL,
            // which removes the pressed tint. A cancelled gesture only clears the tint. Returning
            // true consumes the whole gesture.
            dialogSetAsRingtone.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            dialogSetAsRingtone.getDrawable().setColorFilter(getResources().getColor(R.color.dialog_bg_old), PorterDuff.Mode.SRC_ATOP);
                            break;
                        }
                        case MotionEvent.ACTION_UP:

                            try {
                                // Changing a system default sound needs the write-settings
                                // permission. Without it, the settings screen for this package
                                // opens with request code 100, and onActivityResult sets the
                                // ringtone if access is granted by the time the user returns.
                                if (!Settings.System.canWrite(getActivity())) {
                                    try {
                                        final Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.fromParts("package", Objects.requireNonNull(getActivity()).getPackageName(), null));
                                        startActivityForResult(intent, 100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        // The item's path is the content URI string built by
                                        // loadMediaList, so it can be passed to RingtoneManager
                                        // directly as the new default ringtone.
                                        RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, Uri.parse(((Media) mediaList.get(selectedPosition)).path));
                                        Toast.makeText(getActivity(), R.string.msgSuccessOnSetRingtone, Toast.LENGTH_SHORT).show();
                                        // The dialog closes only after a successful set. On the
                                        // permission path it stays open behind the settings
                                        // screen.
                                        if (ringtoneDialog.isShowing() && ringtoneDialog != null) {
                                            ringtoneDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        case MotionEvent.ACTION_CANCEL: {
                            dialogSetAsRingtone.getDrawable().clearColorFilter();
                            dialogSetAsRingtone.invalidate();
                            break;
                        }
                    }
                    return true;
                }
            });
            // Same tint and fall-through pattern as the ringtone button, with shareRingtone as the
            // action.
            shareSet.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN: {
                            shareSet.getDrawable().setColorFilter(getResources().getColor(R.color.dialog_bg_old), PorterDuff.Mode.SRC_ATOP);
                            break;
                        }

                        case MotionEvent.ACTION_UP:
                            try {
                                shareRingtone();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        case MotionEvent.ACTION_CANCEL: {
                            shareSet.getDrawable().clearColorFilter();
                            shareSet.invalidate();
                            break;
                        }
                    }
                    return true;
                }

            });

            // Asks for contact read access first. assignToContact runs only from the granted
            // callback, which may come after this touch has already finished.
            dialogAssignAsRingtone.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN: {
                            dialogAssignAsRingtone.getDrawable().setColorFilter(getResources().getColor(R.color.dialog_bg_old), PorterDuff.Mode.SRC_ATOP);
                            break;
                        }

                        case MotionEvent.ACTION_UP:
                            PermissionHelper.requestReadContacts(
                                    getActivity(),
                                    new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            try {
                                                assignToContact();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                            );

                        case MotionEvent.ACTION_CANCEL: {
                            dialogAssignAsRingtone.getDrawable().clearColorFilter();
                            dialogAssignAsRingtone.invalidate();
                            break;
                        }
                    }
                    return true;
                }

            });

            // Notification variant of the ringtone action. It uses request code 102 when write
            // access is missing and TYPE_NOTIFICATION when access is granted.
            dialogSetAsNotification.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN: {
                            dialogSetAsNotification.getDrawable().setColorFilter(getResources().getColor(R.color.dialog_bg_old), PorterDuff.Mode.SRC_ATOP);
                            break;
                        }

                        case MotionEvent.ACTION_UP:
                            try {
                                if (!Settings.System.canWrite(getActivity())) {
                                    try {
                                        final Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.fromParts("package", Objects.requireNonNull(getActivity()).getPackageName(), null));
                                        startActivityForResult(intent, 102);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_NOTIFICATION, Uri.parse(((Media) mediaList.get(selectedPosition)).path));
                                        Toast.makeText(getActivity(), R.string.msgSuccessOnSetNotification, Toast.LENGTH_SHORT).show();
                                        if (ringtoneDialog.isShowing() && ringtoneDialog != null) {
                                            ringtoneDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        case MotionEvent.ACTION_CANCEL: {
                            dialogSetAsNotification.getDrawable().clearColorFilter();
                            dialogSetAsNotification.invalidate();
                            break;
                        }
                    }
                    return true;
                }
            });

            // Alarm variant of the ringtone action, using request code 101 and TYPE_ALARM.
            dialogSetAsAlarm.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN: {
                            dialogSetAsAlarm.getDrawable().setColorFilter(getResources().getColor(R.color.dialog_bg_old), PorterDuff.Mode.SRC_ATOP);
                            break;
                        }

                        case MotionEvent.ACTION_UP:
                            try {
                                if (!Settings.System.canWrite(getActivity())) {
                                    try {
                                        final Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.fromParts("package", Objects.requireNonNull(getActivity()).getPackageName(), null));
                                        startActivityForResult(intent, 101);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM, Uri.parse(((Media) mediaList.get(selectedPosition)).path));
                                        Toast.makeText(getActivity(), R.string.msgSuccessOnSetAlarm, Toast.LENGTH_SHORT).show();
                                        if (ringtoneDialog.isShowing() && ringtoneDialog != null) {
                                            ringtoneDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        case MotionEvent.ACTION_CANCEL: {
                            dialogSetAsAlarm.getDrawable().clearColorFilter();
                            dialogSetAsAlarm.invalidate();
                            break;
                        }
                    }
                    return true;
                }
            });

            // Delete closes the action dialog and opens a separate confirmation dialog, whose
            // Delete button does the removal.
            deleteSet.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN: {
                            deleteSet.getDrawable().setColorFilter(getResources().getColor(R.color.dialog_bg_old), PorterDuff.Mode.SRC_ATOP);
                            break;
                        }

                        case MotionEvent.ACTION_UP:
                            try {
                                if (ringtoneDialog.isShowing() && ringtoneDialog != null) {
                                    ringtoneDialog.dismiss();
                                }
                                try {
                                    deleteDialog = new Dialog(Objects.requireNonNull(getActivity()));
                                    deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    deleteDialog.setContentView(R.layout.layout_dialog_file_delete);

                                    if (deleteDialog.getWindow() != null) {
                                        deleteDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                                        deleteDialog.getWindow().setGravity(Gravity.CENTER);
                                        deleteDialog.getWindow().
                                                setBackgroundDrawableResource(R.color.dialog_window_background);
                                    }

                                    deleteDialog.show();
                                    Button btnCancel = (Button) deleteDialog.findViewById(R.id.btnDfd_cancel);
                                    Button btnDelete = (Button) deleteDialog.findViewById(R.id.btnDfd_delete);

                                    btnDelete.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Playback stops first so the item being removed is
                                                // not still playing.
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.stop();
                                                }
                                                selectedMedia = (Media) mediaList.get(selectedPosition);
                                                // MediaDeleteUtils returns null when no user consent
                                                // is needed and an IntentSender when the system must
                                                // ask. In the second case, removal from the list
                                                // waits for onActivityResult.
                                                IntentSender intentSender = MediaDeleteUtils.deleteMediaIntent(
                                                        requireContext(),
                                                        selectedMedia
                                                );
                                                if (intentSender == null) {
                                                    try {
                                                        // The index is looked up again from the object
                                                        // instead of reusing selectedPosition.
                                                        int index = mediaList.indexOf(selectedMedia);
                                                        String file = ((Media) mediaList.get(index)).getPath();
                                                        mediaList.remove(index);
                                                        adapter.notifyItemRemoved(index);
                                                        // Row listeners keep the position they had at bind
                                                        // time, so every row from the removed index on is
                                                        // rebound. Example: deleting index 2 of 5 leaves 4
                                                        // items, and the items now at positions 2 and 3 are
                                                        // rebound with their new positions.
                                                        adapter.notifyItemRangeChanged(index, mediaList.size());
                                                        // MediaScannerClient is created with the removed
                                                        // item's path string, which was read before the item
                                                        // left the list.
                                                        new MediaScannerClient(requireContext(), file);
                                                        // When the last item is gone, the empty text is
                                                        // shown, while the recycler stays visible with no
                                                        // rows.
                                                        if (mediaList.size() == 0) {
                                                            emptyText.setVisibility(View.VISIBLE);
                                                        }
                                                        selectedMedia = null;
                                                        Toast.makeText(requireContext(), "Deleted successfully", Toast.LENGTH_SHORT).show();

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        // The result returns to this fragment's
                                                        // onActivityResult with deleteRequestCode.
                                                        startIntentSenderForResult(intentSender, deleteRequestCode, null, 0, 0, 0, null);
                                                    } catch (IntentSender.SendIntentException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // The confirmation dialog closes on both the direct
                                                // and the consent path.
                                                if (deleteDialog.isShowing() && deleteDialog != null) {
                                                    deleteDialog.dismiss();
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    // Cancel only closes the confirmation. selectedMedia and the
                                    // list are left as they were.
                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (deleteDialog.isShowing() && deleteDialog != null) {
                                                deleteDialog.dismiss();
                                            }
                                        }
                                    });
                                    deleteDialog.setCancelable(true);
                                    deleteDialog.setCanceledOnTouchOutside(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        case MotionEvent.ACTION_CANCEL: {
                            deleteSet.getDrawable().clearColorFilter();
                            deleteSet.invalidate();
                            break;
                        }
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Share the selected ringtone */
    private void shareRingtone() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("audio/*");
            // The shared stream is the item's content URI, and the chooser lets the user pick the
            // receiving app.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(((Media) mediaList.get(selectedPosition)).path));
            shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Mp3CutterRingToneMaker"
            );
            startActivity(Intent.createChooser(shareIntent, "Share Sound File Via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts ChooseContactActivity with the audio URI passed as a string extra named contactUri.
     */
    private void openContactChooser(Uri data) {
        try {
            Intent intent = new Intent(getActivity(), ChooseContactActivity.class);
            intent.putExtra("contactUri", data.toString());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes actions that left the fragment. Codes 100, 101 and 102 set the ringtone, alarm and
     * notification after the write-settings screen, and deleteRequestCode completes a confirmed
     * delete. Request code 2 is ignored. The three write cases check canWrite again instead of
     * looking at resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2) {

            return;
        } else if (requestCode == 100) {
            if (Settings.System.canWrite(getActivity())) {
                try {
                    // selectedPosition still points at the item chosen before the settings screen
                    // opened, as long as the list did not change meanwhile.
                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, Uri.parse(((Media) mediaList.get(selectedPosition)).path));
                    Toast.makeText(getActivity(), R.string.msgSuccessOnSetRingtone, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101) {
            if (Settings.System.canWrite(getActivity())) {
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM, Uri.parse(((Media) mediaList.get(selectedPosition)).path));
                    Toast.makeText(getActivity(), R.string.msgSuccessOnSetAlarm, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 102) {
            if (Settings.System.canWrite(getActivity())) {
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_NOTIFICATION, Uri.parse(((Media) mediaList.get(selectedPosition)).path));
                    Toast.makeText(getActivity(), R.string.msgSuccessOnSetNotification, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // Any other request code, or a delete the user declined, does nothing.
                if (requestCode == deleteRequestCode && resultCode==Activity.RESULT_OK) {
                    // MediaDeleteUtils is asked again after consent. Only a null answer counts as
                    // deleted, and the item then leaves the list the same way as on the direct
                    // path.
                    IntentSender intentSender = MediaDeleteUtils.deleteMediaIntent(
                            requireContext(),
                            selectedMedia
                    );
                    if (intentSender == null) {
                        try {
                            int index = mediaList.indexOf(selectedMedia);
                            String file = ((Media) mediaList.get(index)).getPath();
                            mediaList.remove(index);
                            adapter.notifyItemRemoved(index);
                            adapter.notifyItemRangeChanged(index, mediaList.size());
                            new MediaScannerClient(requireContext(), file);
                            selectedMedia = null;
                            Toast.makeText(requireContext(), getString(R.string.layout_mdfr_deleted_successfully), Toast.LENGTH_SHORT).show();
                            if (mediaList.size() == 0) {
                                emptyText.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Public entry called by the contact-permission callback. It opens the contact chooser for the
     * selected item and then closes the action dialog.
     */
    public void assignToContact() {
        try {
            openContactChooser(Uri.parse(((Media) mediaList.get(selectedPosition)).path));
            if (ringtoneDialog.isShowing() && ringtoneDialog != null) {
                ringtoneDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* Stop playback when hidden, reload when shown while permission is still pending */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page is hidden, a running preview stops, its row is redrawn with the play icon,
        // and playingPosition returns to -1.
        if (!isVisibleToUser) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                try {
                    mediaPlayer.stop();
                    adapter.notifyItemChanged(playingPosition);
                    playingPosition = -1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            }

        } else {
            // When the page is shown while loading is still blocked behind the permission button,
            // the permission is checked again, so access granted elsewhere starts the load.
            try {
                if (permissionButton != null && permissionButton.getVisibility() == View.VISIBLE) {
                    checkPermissionAndLoad();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /* On pause stop running media player */
    @Override
    public void onPause() {
        // Stops a running preview and resets its row before the fragment pauses, so sound does not
        // continue in the background.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    adapter.notifyItemChanged(playingPosition);
                    playingPosition = -1;
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate. mediaPlayer is still null here, so only the hint is
        // recorded.
        setUserVisibleHint(false);
        super.onCreate(savedInstanceState);
    }


    /* On resume add newly saved file */
    @Override
    public void onResume() {
        // The adapter is created only when the async load finishes. If it is still missing,
        // insertMedia throws, the exception is caught, and the flag stays true, so the insert is
        // tried again on the next resume.
        super.onResume();
        try {
            // When isToUpdateSaveFile is set, the saved file's fields are read from preferences
            // and that one item is inserted at the top instead of reloading the whole list.
            if (prefs.getBoolean("isToUpdateSaveFile", false)) {
                String strSongPath = prefs.getString(
                        "save_file_uri",
                        ""
                );
                String strSongName = prefs.getString(
                        "file_name",
                        ""
                );
                String strSongData = prefs.getString(
                        "artist",
                        ""
                );
                int intSongDuration = prefs.getInt("duration", 0);
                long longSongSize = prefs.getLong("fileSize", 0);
                Media newMedia = new Media();
                newMedia.setPath(strSongPath);
                newMedia.setAlbumId(ContentUris.parseId(Uri.parse(strSongPath)));
                // The fields follow the loader's layout: name in artist, artist text in album,
                // duration in trackNumber, and byte size through setDuration.
                newMedia.setArtist(strSongName);
                newMedia.setAlbum(strSongData);
                newMedia.setTrackNumber(intSongDuration);
                newMedia.setDuration(longSongSize);
                // insertMedia already reports the insert. notifyDataSetChanged then rebinds every
                // row, so the positions captured by the listeners move down by one.
                adapter.insertMedia(newMedia, 0);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                if (mediaList.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
                // Cleared only after a successful insert, so the same file is not added twice.
                prefsEditor.putBoolean("isToUpdateSaveFile", false);
                prefsEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits one empty string, which gives the chain a single item to map into loadMediaList.
     */
    private static ReactiveSource createSource() {
        return ReactiveSource.fromString("");
    }


    /**
     * Refills mediaList from MediaStore and returns false when it finishes. The argument and the
     * result exist only to fit the chain's map step. Each Media gets a content URI path, the id,
     * the title (the display name on older versions) as artist, the artist as album, the duration
     * in ms as trackNumber, and the size in bytes through setDuration.
     */
    private Boolean loadMediaList(String unused) {

        try {
            // Cleared first, so a repeated load replaces the items instead of appending to them.
            mediaList.clear();
            // From Android 11 the list comes from one query on the bucket named ringtone. Below
            // that, each file in Music/ringtone is looked up by its path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String dir = "ringtone";
                String[] projection = new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DURATION
                };
                // Matches the bucket display name exactly, so audio in any folder named ringtone
                // is listed, whatever its parent folder.
                String selection = MediaStore.Audio.Media.BUCKET_DISPLAY_NAME + "=? ";
                String[] selectionArgs = new String[]{
                        dir
                };

                // Newest first by DATE_TAKEN. handleResult reverses this order on the same
                // versions.
                String order = MediaStore.Audio.Media.DATE_TAKEN + " DESC";
                Cursor cursor = getActivity().getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection,
                                selectionArgs, order);

                // One Media per row. The content URI built from _ID becomes the path used for
                // playback, sharing, setting defaults and deletion.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    long audioId = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    Uri uri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);
                    Media media = new Media();
                    media.setPath(uri.toString());
                    media.setAlbumId(audioId);
                    int nameColmn =
                            cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int artistColumn =
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                    int durationColmn =
                            cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int sizeColnmn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);

                    int duration = cursor.getInt(durationColmn);
                    long size = cursor.getLong(sizeColnmn);
                    String name = cursor.getString(nameColmn);
                    String artist = cursor.getString(artistColumn);
                    media.setArtist(name);
                    media.setAlbum(artist);
                    media.setTrackNumber(duration);
                    media.setDuration(size);
                    mediaList.add(media);
                }
                cursor.close();
            } else {
                // Older versions list the folder directly. A missing folder or an empty listing
                // leaves the list empty.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/ringtone";
                Log.d("Files", "Path: " + path);
                File ringtoneDir = new File(path);
                File[] files = null;
                if (ringtoneDir.isDirectory()) {
                    files = ringtoneDir.listFiles();
                    if (files != null && files.length > 0) {
                        // Sorts by newest modification first. Example: files changed at times 300,
                        // 100 and 200 end up in the order 300, 200, 100, and the rows follow that
                        // order.
                        Arrays.sort(files, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return Long.compare(o2.lastModified(), o1.lastModified());
                            }
                        });
                        try {
                            for (int idx = 0; idx < files.length; idx++) {
                                File aFile = files[idx];
                                String[] projection = new String[]{
                                        MediaStore.Audio.Media._ID,
                                        MediaStore.Audio.Media.TITLE,
                                        MediaStore.Audio.Media.ARTIST,
                                        MediaStore.Audio.Media.SIZE,
                                        MediaStore.Audio.Media.DURATION,
                                        MediaStore.Audio.Media.DISPLAY_NAME
                                };
                                // Matches the file by its absolute path in the DATA column. A file
                                // that MediaStore has no entry for gives an empty cursor and adds
                                // nothing.
                                String selection = MediaStore.Audio.Media.DATA + "=? ";
                                String[] selectionArgs = new String[]{
                                        aFile.getAbsolutePath()
                                };

                                String order = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
                                Cursor cursor = getActivity().getContentResolver()
                                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection,
                                                selectionArgs, order);

                                for (int i = 0; i < cursor.getCount(); i++) {
                                    cursor.moveToPosition(i);
                                    long audioId = cursor.getLong(cursor
                                            .getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                                    Uri uri = ContentUris.withAppendedId(
                                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);
                                    Media media = new Media();
                                    media.setPath(uri.toString());
                                    media.setAlbumId(audioId);
                                    int nameColmn =
                                            cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                                    int artistColumn =
                                            cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                                    int durationColmn =
                                            cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                                    int sizeColnmn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);

                                    int duration = cursor.getInt(durationColmn);
                                    long size = cursor.getLong(sizeColnmn);
                                    // On this path the file's DISPLAY_NAME is the shown name,
                                    // instead of TITLE.
                                    String name =
                                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                                    String artist = cursor.getString(artistColumn);
                                    media.setArtist(name);
                                    media.setAlbum(artist);
                                    media.setTrackNumber(duration);
                                    media.setDuration(size);
                                    mediaList.add(media);
                                }
                                cursor.close();

                            }
                        } catch (IllegalArgumentException | SecurityException e) {
                            // An IllegalArgumentException or SecurityException stops the remaining
                            // files but keeps the ones already added.
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }

        // handleResult does not use this value.
        return false;
    }


    /* Load media files from the MediaStore in the background */
    private void loadMediaAsync() {

        try {
            // loadMediaList is passed in as the map step, scheduled with IoScheduler, and its
            // result is observed with MainScheduler in the ResourceHolder below. The subscription
            // is kept in subscriptions so onDestroyView can clear it.
            subscriptions.add(
                    createSource()
                            .map(this::loadMediaList)
                            .subscribeOn(IoScheduler.get())
                            .observeOn(MainScheduler.get())
                            .subscribe(
                                    new ResourceHolder<Boolean>() {
                                        @Override
                                        public void onNext(Boolean result) {
                                            handleResult(result);
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                        }

                                        @Override
                                        protected void onStart() {
                                            super.onStart();
                                            try {
                                                // The progress bar is shown when the subscription
                                                // starts, before loadMediaList runs.
                                                if (progressBar.getVisibility() == View.GONE) {
                                                    progressBar.setVisibility(View.VISIBLE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        // Runs with the loader's result. It hides the progress bar
                                        // and the permission button, then attaches a fresh
                                        // RingtoneAdapter and layout manager over mediaList.
                                        public void handleResult(Boolean result) {
                                            try {
                                                // On Android 11 and up, the DATE_TAKEN DESC order
                                                // from the query is flipped, so the oldest item
                                                // comes first there. Example: items taken at 30, 20
                                                // and 10 become 10, 20, 30.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                    Collections.reverse(mediaList);
                                                }
                                                progressBar.setVisibility(View.GONE);
                                                permissionButton.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.VISIBLE);
                                                // The adapter and layout manager are set also for an
                                                // empty list, so onResume can insert a saved file.
                                                adapter = new RingtoneAdapter(getActivity());
                                                RecyclerView.LayoutManager layoutManager = new NPALinearLayoutManager(getActivity());
                                                recyclerView.setLayoutManager(layoutManager);
                                                recyclerView.setAdapter(adapter);
                                                if (mediaList.size() > 0) {
                                                    emptyText.setVisibility(View.GONE);
                                                } else {
                                                    emptyText.setVisibility(View.VISIBLE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                            )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Check permission */
    private void checkPermissionAndLoad() {

        try {
            // The permission needed depends on the version helpers: READ_MEDIA_AUDIO when
            // isAndroid13 is true, READ_EXTERNAL_STORAGE when isAndroid10 is true, and
            // WRITE_EXTERNAL_STORAGE otherwise. A missing permission shows the button instead of
            // loading.
            if (PermissionUtil.isAndroid13()) {
                if (ContextCompat.checkSelfPermission(
                        getActivity(),
                        Manifest.permission.READ_MEDIA_AUDIO
                ) != PackageManager.PERMISSION_GRANTED) {
                    permissionButton.setVisibility(View.VISIBLE);
                } else {
                    loadMedia();
                }
            } else if (PermissionUtil.isAndroid10()) {
                if (ContextCompat.checkSelfPermission(
                        getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) {

                    permissionButton.setVisibility(View.VISIBLE);
                } else {
                    loadMedia();
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) {

                    permissionButton.setVisibility(View.VISIBLE);
                } else {
                    loadMedia();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Load audio files */
    public void loadMedia() {

        try {
            loadMediaAsync();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_ringtone, container, false);
        try {
            progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
            emptyText = (TextView) contentView.findViewById(R.id.empty_text);
            permissionButton = (Button) contentView.findViewById(R.id.permisson);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_ringtone);
            // A new empty list is made on each view creation, before checkPermissionAndLoad may
            // start filling it.
            mediaList = new ArrayList();

            prefs = PreferenceManager.getDefaultSharedPreferences(
                    getActivity()
            );
            prefsEditor = prefs.edit();
            // Drops any pending saved-file flag, because the load started below queries the
            // current contents anyway.
            prefsEditor.putBoolean("isToUpdateSaveFile", false);
            prefsEditor.apply();

            // Either shows the permission button or starts the async load immediately.
            checkPermissionAndLoad();

            permissionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for storage access. loadMedia runs only from the granted callback.
                    PermissionHelper.requestStorage(
                            getActivity(),
                            new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    try {
                                        loadMedia();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );
                }
            });

            final Dialog albumDialog = new Dialog(
                    Objects.requireNonNull(getActivity()),
                    R.style.AppTheme
            );
            albumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }


    /**
     * Has no list of its own. It reads the fragment's mediaList, playingPosition and mediaPlayer
     * directly, so the fragment and the adapter share all playback state.
     */
    class RingtoneAdapter extends RecyclerView.Adapter {
        Context context;
        View itemView;

        RingtoneAdapter(FragmentActivity context) {
            this.context = context;
        }

        /**
         * Adds to the shared list and reports only that position. An index out of range is caught,
         * and nothing is inserted.
         */
        public void insertMedia(Media media, int index) {
            try {
                mediaList.add(index, media);
                notifyItemInserted(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Gives the name view an accessibility description equal to the shown name.
         */
        private void setTitleDescription(TextView textView, int position) {
            textView.setContentDescription(((Media) mediaList.get(position)).artist);
        }
        class RingtoneViewHolder extends RecyclerView.ViewHolder {
            TextView nameTv;
            TextView durationTv;
            TextView titleTv;
            TextView sizeTv;
            ImageView playBtn, more;
            LinearLayout container;

            RingtoneViewHolder(View v) {
                super(v);
                nameTv = (TextView) v.findViewById(R.id.tv_ringtone_name);
                durationTv = (TextView) v.findViewById(R.id.tv_ringtone_duration);
                titleTv = (TextView) v.findViewById(R.id.tv_ringtone_title);
                sizeTv = (TextView) v.findViewById(R.id.tv_ringtone_size);
                playBtn = (ImageView) v.findViewById(R.id.btn_ringtone_play);
                more = (ImageView) v.findViewById(R.id.btn_ringtone_more);
                container = (LinearLayout) v.findViewById(R.id.container);
            }
        }


        @Override
        public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // itemView keeps only the most recently inflated row.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ringtone,
                    parent, false);
            return new RingtoneViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((RingtoneViewHolder) holder, position);
        }
        /**
         * Fills one row and attaches its play, open and menu listeners. The play and menu
         * listeners keep the position passed in, so rows must be rebound after the list shifts,
         * which the insert and delete code does.
         */
        public void bindItem(RingtoneViewHolder holder, int position) {
            try {
                // The title line shows the album field, which holds the artist from MediaStore.
                holder.titleTv.setText(((Media) mediaList.get(holder.getAdapterPosition())).album);
                long ringtoneDuration = ((Media) mediaList.get(holder.getAdapterPosition())).trackNumber;
                // trackNumber holds milliseconds, and values of 1000 or more become seconds.
                // Example: 185000 ms gives 185 s, shown as 03:05. A value under 1000 is left as it
                // is and read as seconds.
                if (ringtoneDuration >= 1000) {
                    ringtoneDuration = ringtoneDuration / 1000;
                }
                int minute = (int) (ringtoneDuration / 60);
                int seconds = (int) (ringtoneDuration % 60);
                String minuteText = String.format("%02d", minute);
                String secondsText = String.format("%02d", seconds);
                String durationText = minuteText + ":" + secondsText;
                holder.durationTv.setText(durationText);
                // The field read by getDuration holds the byte size, and integer division gives
                // whole KB. Example: 524288 bytes shows as 512 KB, and 900 bytes shows as 0 KB.
                long ringtoneSize = ((Media) mediaList.get(holder.getAdapterPosition())).getDuration() / 1024;
                if (ringtoneSize == 0) {
                    holder.sizeTv.setText(ringtoneSize + " KB");
                } else {
                    holder.sizeTv.setText(ringtoneSize + " KB");
                }
                holder.nameTv.setText(((Media) mediaList.get(position)).artist);
                setTitleDescription(holder.nameTv, position);
                // The icon and tag come from playingPosition. The play listener later checks the
                // tag string, not the icon.
                if (playingPosition == position) {
                    holder.playBtn.setImageResource(R.drawable.ic_pause_ringtone);
                    holder.playBtn.setContentDescription(getResources().getString(R.string.cd_pause));
                    holder.playBtn.setTag("playing");
                } else {
                    holder.playBtn.setImageResource(R.drawable.ic_play_ringtone);
                    holder.playBtn.setContentDescription(getResources().getString(R.string.cd_play));
                    holder.playBtn.setTag("paused");
                }

                // Play button click
                holder.playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The tapped row becomes playingPosition before anything else, and the
                            // previous value is kept so that row can be redrawn.
                            previousPlayingPosition = playingPosition;
                            playingPosition = position;

                            // Any running preview is stopped and reset first, so only one sound
                            // plays at a time.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                            }
                            // Change animations are turned off so the notifyItemChanged calls swap
                            // icons without a cross-fade. The cast needs a SimpleItemAnimator, or
                            // the tap ends in the catch below.
                            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
                            ((SimpleItemAnimator) Objects.requireNonNull(
                                    animator
                            )).setSupportsChangeAnimations(false);

                            // A row tagged "paused" starts playback. Any other tag stops it.
                            if (holder.playBtn.getTag().equals("paused")) {
                                holder.playBtn.setImageResource(R.drawable.ic_pause_ringtone);
                                holder.playBtn.setTag("playing");
                                // Rebinds the row that was playing before, so it shows the play
                                // icon again.
                                notifyItemChanged(previousPlayingPosition);
                                String uri = String.valueOf(((Media) mediaList.get(position)).path);
                                // On the first tap mediaPlayer is null. The NullPointerException
                                // branch creates the player and sets its stream type.
                                try {
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                } catch (NullPointerException e) {
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    e.printStackTrace();
                                }
                                try {
                                    // reset returns the player to idle, so a new data source can
                                    // be set after an earlier preview.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(requireContext(), Uri.parse(uri));
                                    // Preparation is asynchronous, and playback begins in the
                                    // prepared listener below.
                                    mediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    // The player is still idle, so it is reset, not stopped.
                                    holder.playBtn.setImageResource(R.drawable.ic_play_ringtone);
                                    holder.playBtn.setTag("paused");
                                    playingPosition = -1;
                                    mediaPlayer.reset();
                                    Toast.makeText(requireContext(), getString(R.string.str_something_wrong), Toast.LENGTH_SHORT).show();
                                }
                                // Starts the prepared player and marks the row's tag as playing.
                                mediaPlayer.setOnPreparedListener(mp -> {
                                    try {
                                        if (mp != null) {
                                            mp.start();
                                        } else {
                                            holder.playBtn.setImageResource(R.drawable.ic_pause_ringtone);
                                        }
                                        holder.playBtn.setTag("playing");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                // When the clip ends, the row goes back to the play icon and tag,
                                // and the player is stopped.
                                mediaPlayer.setOnCompletionListener(mp -> {
                                    try {
                                        holder.playBtn.setImageResource(R.drawable.ic_play_ringtone);
                                        holder.playBtn.setTag("paused");
                                        mp.stop();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                // A second tap on the playing row restores the play icon, rebinds
                                // the row and clears playingPosition. The player was already
                                // stopped above if it was playing.
                                holder.playBtn.setImageResource(R.drawable.ic_play_ringtone);
                                holder.playBtn.setTag("paused");
                                notifyItemChanged(playingPosition);
                                playingPosition = -1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Item on click
                holder.container.setOnClickListener(new View.OnClickListener() {
                    // Stops playback, redraws and clears the playing row, and opens
                    // RingtoneEditActivity with the file that FileUris.toFile resolves from the
                    // item's URI, plus the isFeaturedRingtone flag.
                    private void startEdit(RingtoneViewHolder holder) {
                        try {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemChanged(playingPosition);
                                    playingPosition = -1;
                                    try {
                                        Intent editIntent = new Intent(getActivity(), RingtoneEditActivity.class);
                                        // The item is read from the holder's current adapter
                                        // position at run time, not from the bound position,
                                        // because this runs later than the bind.
                                        editIntent.putExtra("editFile", FileUris.toFile(
                                                getActivity(),
                                                Uri.parse(((Media) mediaList.get(holder.getAdapterPosition())).path)));
                                        editIntent.putExtra("isFeaturedRingtone", true);
                                        startActivity(editIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Passes startEdit to showAdThenRun as the action to run, with 1 as its
                        // second argument.
                        Mp3CutterApplication
                                .getInstance()
                                .getAdsManager()
                                .showAdThenRun(
                                        () -> startEdit(holder),
                                        1
                                );
                    }
                });
                holder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Records the row for the dialog's actions before the dialog is built,
                            // then stops any preview and clears the playing row.
                            selectedPosition = position;
                            showRingtoneMenu();
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            notifyItemChanged(playingPosition);
                            playingPosition = -1;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        /**
         * The row count follows mediaList directly, so every change to the list needs a matching
         * notify call.
         */
        @Override
        public int getItemCount() {
            return mediaList.size();
        }
    }

    /**
     * Fills adView from the cached ad if there is one, otherwise from pendingAd. It then makes the
     * ad layout the only child of the given container.
     */
    private void populateAd(View adContentView, FrameLayout layout) {
        try {
            if (nativeAd!=null){
                Mp3CutterApplication
                        .getInstance()
                        .getAdsManager()
                        .populateNativeAdView(nativeAd, adView);
            }else{
                Mp3CutterApplication
                        .getInstance()
                        .getAdsManager()
                        .populateNativeAdView(pendingAd, adView);
            }
            layout.removeAllViews();
            layout.addView(adContentView);
            layout.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the on-demand native ad load started from showRingtoneMenu. A fresh ad layout
     * is inflated for each ad and placed into adContainer.
     */
    private void onAdLoaded(NativeAd ad) {
        try {
            // An ad that arrives after the fragment was detached, or while the activity is going
            // away, is destroyed at once instead of being shown.
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing() || getActivity().isChangingConfigurations()) {
                ad.destroy();
                return;
            }
            // Kept so populateAd can use it and onDestroyView can destroy it. An ad loaded for an
            // earlier menu is destroyed as this one takes its place.
            if (pendingAd != null) {
                pendingAd.destroy();
            }
            pendingAd = ad;
            adContent = getLayoutInflater().inflate(R.layout.native_ad_layout_small, null);
            adView = (NativeAdView) adContent.findViewById(R.id.ad_unified);
            populateAd(adContent, adContainer);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Releasing frees the player, and nulling it means a later play tap creates a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            // Loading starts again with the next view, from checkPermissionAndLoad.
            subscriptions.clear();
            try {
                // The cached ad from the manager is only dropped here. pendingAd and adView, which
                // this fragment created, are destroyed.
                if (nativeAd != null) {
                    nativeAd=null;
                }

                if (pendingAd != null) {
                    pendingAd.destroy();
                    pendingAd=null;
                }

                if (adView != null) {
                    adView.destroy();
                    adView=null;
                }
                // adManager is fetched again the next time the menu opens.
                if (adManager != null) {
                    adManager=null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

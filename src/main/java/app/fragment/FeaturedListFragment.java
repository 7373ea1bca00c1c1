/*
 * Shows the bundled ringtones in a list once storage permission is held, copying them from the
 * assets into a storage directory that every later action reads. Each row can play a preview
 * through one shared MediaPlayer, open the editor, or open an options dialog that sets the sound
 * as ringtone, alarm or notification, assigns it to a contact, or shares it. playingIndex and
 * previousPlayingIndex decide which row draws the playing icon, and selectedIndex carries the
 * chosen row from the dialog into onActivityResult. The dialog's native ad is either borrowed from
 * the ad manager's cache in nativeAd or loaded for this fragment into pendingNativeAd, and only
 * the second is destroyed here.
 */
package app.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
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

import app.res.ids.ColorIds;
import app.res.ids.DimenIds;
import app.res.ids.LayoutIds;
import app.res.ids.PermissionUtil;
import app.res.ids.StorageUtils;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;
import app.permission.PermissionHelper;

import model.AssetRingtones;
import model.RingtoneFile;

import util.FileNameUtil;
import network.NetworkUtils;
import ads.AdManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;

public class FeaturedListFragment extends Fragment {
    /**
     * The one preview player: replaced on each play tap, stopped by pause, hide and the row
     * actions, and released in onDestroyView.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Read only to rebind the row that was playing when a different row is tapped.
     */
    private int previousPlayingIndex = -1;
    private int playingIndex = -1;
    private RingtoneAdapter adapter;
    /**
     * Borrowed from the ad manager's cache, so onDestroyView only drops the reference. Each dialog
     * reads it from the cache again, and it carries over between dialogs only when no ad manager
     * is available.
     */
    private NativeAd nativeAd;
    /**
     * Owned by this fragment: destroyed when a newer load replaces it and in onDestroyView.
     */
    private NativeAd pendingNativeAd;
    /**
     * View and layout of the last ad shown; every new ad inflates fresh ones in their place.
     */
    private NativeAdView nativeAdView;
    private View adLayout;

    /**
     * Set in onCreateView, but it gets its adapter and layout manager only from loadRingtones, so
     * the list stays empty until the permission is held.
     */
    private RecyclerView recyclerView;
    /**
     * Raw list of RingtoneFile entries, null until loadRingtones runs; the adapter holds this same
     * list object.
     */
    private List ringtones;
    /**
     * Index into ringtones chosen by the set-as button. Every dialog action and onActivityResult
     * read it, so it has to stay valid while the dialog or a settings page is open.
     */
    private int selectedIndex;
    /**
     * Title taken from the selected file name by share and by the contact chooser.
     */
    private String selectedTitle;
    /**
     * Visible while the storage permission is missing; onHiddenChanged checks its visibility to
     * decide whether to check again.
     */
    private Button permissionButton;


    /**
     * Ad slot of the most recently built dialog; an ad load that finishes later goes into whatever
     * slot this refers to at that moment.
     */
    private FrameLayout adContainer;
    /**
     * Fetched from the application again for each dialog and dropped in onDestroyView.
     */
    private AdManager adManager;
    /**
     * The latest options dialog; each call to showRingtoneDialog replaces the reference.
     */
    private Dialog dialog;

    /**
     * Binds each row from the fragment's list and drives playback through the fragment's fields,
     * keeping no playback state of its own.
     */
    class RingtoneAdapter extends RecyclerView.Adapter {
        Context context;
        /**
         * Overwritten on every onCreateViewHolder, so it refers only to the last row inflated.
         */
        View itemLayout;
        private List ringtones;

        RingtoneAdapter(Context context, List ringtones) {
            this.context = context;
            // The list is stored as given, so it is the same object that loadRingtones filled.
            this.ringtones = ringtones;
        }

        @Override
        public RingtoneViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so the row's layout params take effect.
            this.itemLayout = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_ringtone, viewGroup, false);
            return new RingtoneViewHolder(this.itemLayout);
        }

        private void setDescription(TextView textView, int position) {
            // Setting the title as the content description makes accessibility services read the
            // ringtone name.
            textView.setContentDescription(((RingtoneFile) this.ringtones.get(position)).getTitle());
        }

        @Override
        public int getItemCount() {
            return this.ringtones.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever creates RingtoneViewHolder.
            bindRingtone((RingtoneViewHolder) viewHolder, position);
        }

        public void bindRingtone(RingtoneViewHolder ringtoneViewHolder, final int position) {
            // Every listener below captures the position read here at bind time, not a value read
            // at click time. A row only picks up a new position when notifyItemChanged or a full
            // rebind runs bindRingtone again.
            final int adapterPosition = ringtoneViewHolder.getAdapterPosition();
            // The title comes from the entry at the holder's adapter position, not from the
            // position argument.
            ringtoneViewHolder.titleView.setText(((RingtoneFile) this.ringtones.get(adapterPosition)).getTitle());
            // playingIndex is the single source for which row shows the playing icon; -1 means no
            // row. The view tag set alongside the icon is what the click handler tests, so the
            // icon and the tag must always be set together.
            if (FeaturedListFragment.this.playingIndex == adapterPosition) {
                ringtoneViewHolder.playButton.setImageResource(DimenIds.playing_icon);
                ringtoneViewHolder.playButton.setContentDescription(FeaturedListFragment.this.getResources().getString(StringIds.playing_description));
                ringtoneViewHolder.playButton.setTag("playing");
            } else {
                ringtoneViewHolder.playButton.setImageResource(DimenIds.paused_icon);
                ringtoneViewHolder.playButton.setContentDescription(FeaturedListFragment.this.getResources().getString(StringIds.paused_description));
                ringtoneViewHolder.playButton.setTag("paused");
            }
            final RingtoneViewHolder holder = ringtoneViewHolder;
            ringtoneViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // The old index is saved before it is overwritten so the row that was
                        // playing can be rebound below. Once playingIndex moves, that row no
                        // longer matches and it redraws as paused.
                        FeaturedListFragment.this.previousPlayingIndex = FeaturedListFragment.this.playingIndex;
                        FeaturedListFragment.this.playingIndex = adapterPosition;
                        // A running preview is stopped and reset before any toggle, so at most one
                        // preview plays at a time.
                        if (FeaturedListFragment.this.mediaPlayer != null && FeaturedListFragment.this.mediaPlayer.isPlaying()) {
                            // stop and then reset return the player to its idle state; the play
                            // branch below releases it anyway and builds a new one.
                            FeaturedListFragment.this.mediaPlayer.stop();
                            FeaturedListFragment.this.mediaPlayer.reset();
                        }
                        ((SimpleItemAnimator) Objects.requireNonNull(FeaturedListFragment.this.recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
                        // Change animations are turned off just above, so notifyItemChanged swaps
                        // icons without a crossfade. The tag decides the branch: paused starts a
                        // new preview, playing stops this one. For example, tapping row 3 while it
                        // plays sets previousPlayingIndex and playingIndex both to 3, and the tag
                        // playing sends it to the pause branch.
                        if (holder.playButton.getTag().equals("paused")) {
                            holder.playButton.setImageResource(DimenIds.playing_icon);
                            holder.playButton.setTag("playing");
                            // For example, if row 2 is playing and row 5 is tapped,
                            // previousPlayingIndex is 2 and playingIndex is 5. Row 2 is rebound as
                            // paused while row 5 is set to playing directly.
                            RingtoneAdapter.this.notifyItemChanged(FeaturedListFragment.this.previousPlayingIndex);
                            // The preview plays the copy in the storage directory, not the asset,
                            // so the asset copy in loadRingtones must have run first. Any
                            // exception here, including one from a player that could not be
                            // created, is logged and the tap is otherwise ignored. The player
                            // before it is released, as it is replaced here.
                            if (FeaturedListFragment.this.mediaPlayer != null) {
                                FeaturedListFragment.this.mediaPlayer.release();
                            }
                            // The URI is a plain file path made of the storage path, the fixed
                            // directory name and the entry's path, which is where
                            // copyRingtonesFromAssets wrote the file.
                            FeaturedListFragment.this.mediaPlayer = MediaPlayer.create(RingtoneAdapter.this.context, Uri.parse(StorageUtils.getStoragePath(FeaturedListFragment.this.getContext()) + "/mp3cutter ringtoneFile/" + ((RingtoneFile) RingtoneAdapter.this.ringtones.get(adapterPosition)).getPath()));
                            FeaturedListFragment.this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    // Playback and the icon update start only once the player
                                    // reports it is prepared.
                                    mediaPlayer.start();
                                    holder.playButton.setImageResource(DimenIds.playing_icon);
                                    holder.playButton.setTag("playing");
                                }
                            });
                            FeaturedListFragment.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // When the preview ends, this holder's icon and tag go back to
                                    // paused and playingIndex is cleared, with no
                                    // notifyItemChanged, because the holder is updated directly.
                                    holder.playButton.setImageResource(DimenIds.paused_icon);
                                    holder.playButton.setTag("paused");
                                    FeaturedListFragment.this.playingIndex = -1;
                                    mediaPlayer.stop();
                                }
                            });
                            // Returning here keeps the pause branch below from running right after
                            // playback starts.
                            return;
                        }
                        // Reached when the tag was playing; the preview was already stopped above,
                        // so only the icon and tag change here.
                        holder.playButton.setImageResource(DimenIds.paused_icon);
                        holder.playButton.setTag("paused");
                        // By now playingIndex equals this row, because it was set above, so this
                        // rebinds the tapped row itself before the index is cleared.
                        RingtoneAdapter.this.notifyItemChanged(FeaturedListFragment.this.playingIndex);
                        // Clearing the index after notifyItemChanged still works, because the
                        // rebind runs on a later layout pass when playingIndex is already -1, so
                        // the row draws as paused.
                        FeaturedListFragment.this.playingIndex = -1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ringtoneViewHolder.setAsButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // The dialog buttons, the share action, the contact chooser and
                        // onActivityResult all read selectedIndex, so it has to be recorded before
                        // the dialog opens.
                        FeaturedListFragment.this.selectedIndex = adapterPosition;
                        // The dialog opens first and the preview stops right after, in the same
                        // tap; the playing row is then rebound as paused.
                        FeaturedListFragment.this.showRingtoneDialog();
                        if (FeaturedListFragment.this.mediaPlayer != null && FeaturedListFragment.this.mediaPlayer.isPlaying()) {
                            FeaturedListFragment.this.mediaPlayer.stop();
                        }
                        // Same rebind-then-clear order as the pause branch; when no row is
                        // playing, the index passed is -1.
                        RingtoneAdapter.this.notifyItemChanged(FeaturedListFragment.this.playingIndex);
                        FeaturedListFragment.this.playingIndex = -1;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
            setDescription(ringtoneViewHolder.titleView, adapterPosition);
            ringtoneViewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Leaving for the editor stops the preview and resets the playing row, as the
                    // set-as button does.
                    if (FeaturedListFragment.this.mediaPlayer != null && FeaturedListFragment.this.mediaPlayer.isPlaying()) {
                        FeaturedListFragment.this.mediaPlayer.stop();
                    }
                    RingtoneAdapter.this.notifyItemChanged(FeaturedListFragment.this.playingIndex);
                    FeaturedListFragment.this.playingIndex = -1;
                    // The same storage copy the preview plays, so the editor always works on the
                    // copy and never on the asset.
                    String absolutePath = new File(StorageUtils.getStoragePath(FeaturedListFragment.this.getContext()) + "/mp3cutter ringtoneFile/", ((RingtoneFile) RingtoneAdapter.this.ringtones.get(adapterPosition)).getPath()).getAbsolutePath();
                    try {
                        Intent intent = new Intent(FeaturedListFragment.this.getActivity(), RingtoneEditActivity.class);
                        // The editor receives the absolute path of the copy in storage and the
                        // flag marking it as a bundled ringtone.
                        intent.putExtra("editFile", absolutePath);
                        intent.putExtra("isFeaturedRingtone", true);
                        FeaturedListFragment.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Looks up the four child views once per inflated row, so binding never searches the view
         * tree again.
         */
        class RingtoneViewHolder extends RecyclerView.ViewHolder {
            ImageView playButton;
            ImageView setAsButton;
            TextView titleView;
            LinearLayout editLayout;

            RingtoneViewHolder(View view) {
                super(view);
                this.playButton = view.findViewById(ViewIds.play_button);
                this.setAsButton = view.findViewById(ViewIds.set_as_button);
                this.titleView = view.findViewById(ViewIds.title_text);
                this.editLayout = view.findViewById(ViewIds.edit_layout);
            }
        }

    }

    /**
     * Builds and shows the options dialog for the ringtone at selectedIndex, with a native ad at
     * the bottom. Any failure while building it is logged and no dialog appears.
     */
    private void showRingtoneDialog() {
        try {
            // A detached fragment has no activity, and requireNonNull then throws into the outer
            // catch, so no dialog is built.
            dialog = new Dialog(Objects.requireNonNull(getActivity()));
            // The no-title feature has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.dialog_ringtone_options);
            if (dialog.getWindow() != null) {
                // A full-width dialog, centered on screen.
                dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawableResource(ColorIds.dialog_background);
            }
            dialog.setCancelable(true);
            // Back still closes the dialog, but a touch outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            ImageButton ringtoneButton = dialog.findViewById(ViewIds.set_ringtone_button);
            ImageButton contact_button = dialog.findViewById(ViewIds.contact_button);
            ImageButton alarm_button = dialog.findViewById(ViewIds.alarm_button);
            ImageButton notification_button = dialog.findViewById(ViewIds.notification_button);
            ImageButton share_button = dialog.findViewById(ViewIds.share_button);

            // The dialog shows before the ad slot is filled, so an ad that arrives later appears
            // in a dialog that is already visible.
            dialog.show();

            // Looked up from this dialog's own layout, so each dialog gets a new slot.
            adContainer = dialog.findViewById(ViewIds.ad_container);


            // The ad manager may be null, and the next line allows for that.
            adManager = Mp3CutterApplication.getInstance().getAdsManager().getAdManager();

            // An ad already cached by the ad manager is used first. A new load is started only
            // when nothing is cached and the device is online, and when offline the ad area is
            // hidden.
            if (adManager != null) nativeAd = adManager.getNativeAd();
            // If adManager is null, nativeAd keeps whatever an earlier dialog stored, so a
            // previously cached ad can be shown again.
            if (nativeAd != null) {


                // Makes the slot visible in case the layout starts it as GONE.
                if (adContainer.getVisibility() == View.GONE) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                // Inflate your custom native ad view
                adLayout = getLayoutInflater().inflate(LayoutIds.native_ad, null);
                // The layout was inflated with a null parent, so its root params are dropped, and
                // addView in populateAdView gives it the container's defaults.
                nativeAdView = adLayout.findViewById(ViewIds.native_ad_view);

                populateAdView(adLayout, adContainer);
            } else {
                // Reached only when no cached ad is available.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // The load completes asynchronously, possibly after the dialog or the fragment
                    // is gone. onNativeAdLoaded checks the activity state before showing the
                    // result.
                    Mp3CutterApplication.getInstance().getAdsManager().loadNativeAd(getString(StringIds.native_ad_unit_id), ad -> {
                        // The lambda keeps a reference to this fragment until the load finishes.
                        onNativeAdLoaded(ad);
                    });
                }else {
                    // With no network the slot is hidden and no load starts; nothing retries while
                    // this dialog stays open.
                    adContainer.setVisibility(View.GONE);
                }
            }


            ringtoneButton.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    // DOWN tints the icon, UP runs the action and clears the tint, CANCEL only
                    // clears the tint, and every other action is consumed unchanged.
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                            return true;
                        }
                        if (action == MotionEvent.ACTION_UP) {
                            try {
                                // Setting a system ringtone needs the WRITE_SETTINGS grant.
                                // Without it, the system settings page for this package opens, and
                                // onActivityResult finishes the job for request code 100.
                                if (Settings.System.canWrite(FeaturedListFragment.this.getActivity())) {
                                    // selectedIndex was set by the set-as tap that opened this
                                    // dialog.
                                    RingtoneFile ringtoneFile = (RingtoneFile) FeaturedListFragment.this.ringtones.get(FeaturedListFragment.this.selectedIndex);
                                    FragmentActivity activity = FeaturedListFragment.this.getActivity();
                                    Objects.requireNonNull(activity);
                                    ringtoneFile.setAsRingtone(activity, ringtoneFile.getPath());
                                    Toast.makeText(FeaturedListFragment.this.getActivity(), StringIds.ringtone_set, Toast.LENGTH_SHORT).show();
                                    if (FeaturedListFragment.this.dialog.isShowing() && FeaturedListFragment.this.dialog != null) {
                                        FeaturedListFragment.this.dialog.dismiss();
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    // Opens the system page that grants an app permission to
                                    // change system settings, scoped to this package by the data
                                    // URI below.
                                    intent.setAction("android.settings.action.MANAGE_WRITE_SETTINGS");
                                    Context context = FeaturedListFragment.this.getActivity();
                                    Objects.requireNonNull(context);
                                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                    // The dialog stays open on this path. Request codes 100, 101
                                    // and 102 tell onActivityResult whether to set a ringtone, an
                                    // alarm or a notification sound.
                                    FeaturedListFragment.this.startActivityForResult(intent, 100);
                                }
                            } catch (Exception e2) {
                                // Failures, such as a selectedIndex out of the list's range, are
                                // logged and leave the dialog open.
                                e2.printStackTrace();
                            }
                        }
                        // Both UP and CANCEL reach this point, so the pressed tint is cleared
                        // whenever the gesture ends.
                        ringtoneButton.getDrawable().clearColorFilter();
                        ringtoneButton.invalidate();
                    } else {
                        // SRC_ATOP tints only the icon's drawn pixels, so the icon keeps its shape
                        // while it shows the pressed color.
                        ringtoneButton.getDrawable().setColorFilter(FeaturedListFragment.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);

                    }
                    // Returning true on DOWN is what keeps UP and CANCEL coming to this listener;
                    // it also means no click listener on the button ever fires.
                    return true;
                }
            });
            // Share has no permission check, and the dialog stays open after the chooser appears.
            share_button.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                            return true;
                        }
                        if (action == MotionEvent.ACTION_UP) {
                            try {
                                FeaturedListFragment.this.shareRingtone();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        share_button.getDrawable().clearColorFilter();
                        share_button.invalidate();
                    } else {
                        share_button.getDrawable().setColorFilter(FeaturedListFragment.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                    }
                    return true;
                }
            });
            contact_button.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                            return true;
                        }
                        if (action == MotionEvent.ACTION_UP) {
                            // Read-contacts permission is requested on every tap. The chooser
                            // opens only from the granted callback, so a denial does nothing
                            // further.
                            PermissionHelper.requestReadContacts(getActivity(), new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    try {
                                        // Runs only after the grant; selectedIndex still names the
                                        // row from this dialog unless another set-as tap has
                                        // changed it.
                                        openContactChooser();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // The tint clears on UP even though the permission result may arrive
                        // later.
                        contact_button.getDrawable().clearColorFilter();
                        contact_button.invalidate();
                    } else {
                        contact_button.getDrawable().setColorFilter(FeaturedListFragment.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                    }
                    return true;
                }
            });
            alarm_button.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                            return true;
                        }
                        if (action == MotionEvent.ACTION_UP) {
                            try {
                                // Same flow as the ringtone button, with request code 101 for the
                                // alarm sound.
                                if (Settings.System.canWrite(FeaturedListFragment.this.getActivity())) {
                                    RingtoneFile ringtoneFile = (RingtoneFile) FeaturedListFragment.this.ringtones.get(FeaturedListFragment.this.selectedIndex);
                                    FragmentActivity activity = FeaturedListFragment.this.getActivity();
                                    Objects.requireNonNull(activity);
                                    ringtoneFile.setAsAlarm(activity, ringtoneFile.getPath());
                                    Toast.makeText(FeaturedListFragment.this.getActivity(), StringIds.alarm_set, Toast.LENGTH_SHORT).show();
                                    if (FeaturedListFragment.this.dialog.isShowing() && FeaturedListFragment.this.dialog != null) {
                                        FeaturedListFragment.this.dialog.dismiss();
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.action.MANAGE_WRITE_SETTINGS");
                                    Context context = FeaturedListFragment.this.getActivity();
                                    Objects.requireNonNull(context);
                                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                    // Code 101 makes onActivityResult set the alarm sound once the
                                    // grant is present.
                                    FeaturedListFragment.this.startActivityForResult(intent, 101);
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        alarm_button.getDrawable().clearColorFilter();
                        alarm_button.invalidate();
                    } else {
                        alarm_button.getDrawable().setColorFilter(FeaturedListFragment.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                    }
                    return true;
                }
            });
            notification_button.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                            return true;
                        }
                        if (action == MotionEvent.ACTION_UP) {
                            try {
                                // Same flow as the ringtone button, with request code 102 for the
                                // notification sound.
                                if (Settings.System.canWrite(FeaturedListFragment.this.getActivity())) {
                                    RingtoneFile ringtoneFile = (RingtoneFile) FeaturedListFragment.this.ringtones.get(FeaturedListFragment.this.selectedIndex);
                                    FragmentActivity activity = FeaturedListFragment.this.getActivity();
                                    Objects.requireNonNull(activity);
                                    ringtoneFile.setAsNotification(activity, ringtoneFile.getPath());
                                    Toast.makeText(FeaturedListFragment.this.getActivity(), StringIds.notification_set, Toast.LENGTH_SHORT).show();
                                    if (FeaturedListFragment.this.dialog.isShowing() && FeaturedListFragment.this.dialog != null) {
                                        FeaturedListFragment.this.dialog.dismiss();
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.action.MANAGE_WRITE_SETTINGS");
                                    Context context = FeaturedListFragment.this.getActivity();
                                    Objects.requireNonNull(context);
                                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                    // Code 102 makes onActivityResult set the notification sound
                                    // once the grant is present.
                                    FeaturedListFragment.this.startActivityForResult(intent, 102);
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        notification_button.getDrawable().clearColorFilter();
                        notification_button.invalidate();
                    } else {
                        notification_button.getDrawable().setColorFilter(FeaturedListFragment.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            // Failures are only logged; if one happens after show, the dialog stays on screen with
            // just the listeners set before it.
            e.printStackTrace();
        }
    }

    /**
     * Copies the whole input to the output in 1024-byte chunks. Both streams are closed once read
     * returns -1 or the copy fails, and every exception is logged rather than thrown.
     */
    private static void copyStream(InputStream inputStream, OutputStream outputStream) {
        // Both streams are declared as resources, so they are closed on every exit path, even when
        // read or write throws.
        try (inputStream; outputStream) {
            byte[] buffer = new byte[1024];
            while (true) {
                // read fills up to 1024 bytes at a time; for a 2500-byte asset the loop writes
                // 1024, 1024 and 452 bytes, and then read returns -1.
                int read = inputStream.read(buffer);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    // These explicit closes run before the automatic ones, and closing a stream
                    // that is already closed has no further effect.
                    inputStream.close();
                    outputStream.flush();
                    outputStream.close();
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            // Every exception stops at these catches, so a caller never learns that a copy failed.
            e3.printStackTrace();
        }
    }

    /**
     * Callback for an ad loaded from the dialog. If the fragment is detached, or the activity is
     * finishing, destroyed or being recreated, the ad is destroyed instead of shown.
     */
    private void onNativeAdLoaded(NativeAd nativeAd) {

        try {

            // The activity state is read at delivery time, because the load may finish long after
            // the dialog that asked for it.
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing() || getActivity().isChangingConfigurations()) {
                // Nothing else holds an ad that will not be shown, so it is destroyed here.
                nativeAd.destroy();
                return;
            }

            // This ad belongs to the fragment, so it is kept in pendingNativeAd, not nativeAd.
            // onDestroyView destroys it, while the cached nativeAd is only dropped. An ad loaded
            // for an earlier dialog is destroyed as this one takes its place.
            if (pendingNativeAd != null) {
                pendingNativeAd.destroy();
            }
            pendingNativeAd = nativeAd;
            // Now inflate UI and populate
            LayoutInflater inflater = getLayoutInflater();
            // A fresh layout is inflated each time, so the view that held an earlier ad is never
            // reused.
            adLayout = inflater.inflate(LayoutIds.native_ad, null);
            nativeAdView = adLayout.findViewById(ViewIds.native_ad_view);

            // populateAdView binds pendingNativeAd unless a cached ad has been stored in nativeAd
            // since this load started.
            populateAdView(adLayout, adContainer);
        } catch (Exception e) {
            // If inflating or binding fails, pendingNativeAd still holds the ad, and it is
            // destroyed later with the view.
            e.printStackTrace();
        }
    }

    private void loadRingtones() {
        try {
            // The list holds asset ringtones, but playback, editing, sharing and setting all use
            // copies under the storage path, so the copy step below must come before the adapter
            // is attached.
            this.ringtones = AssetRingtones.listAssetRingtones(Objects.requireNonNull(getActivity()));
            // A reload releases the old player first, so only one player is held at a time.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            // A new, unprepared player; the first play tap releases it and creates one from the
            // file.
            this.mediaPlayer = new MediaPlayer();
            File file = new File(StorageUtils.getStoragePath(getContext()) + "/mp3cutter ringtoneFile/");
            // The copy runs when the directory is missing or holds any file count other than 8.
            // Existing files with the same names are overwritten.
            if (!file.exists() || file.listFiles().length != 8) {
                copyRingtonesFromAssets();
            }
            // The adapter gets the same list object, so both index the same entries.
            this.adapter = new RingtoneAdapter(getActivity(), this.ringtones);
            this.recyclerView.setLayoutManager(new NPALinearLayoutManager(getActivity()));
            // The adapter is set last, so rows bind only after the copy step has run; copy
            // failures are only logged.
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception e) {
            // Any failure here leaves the list without an adapter, so it stays empty.
            e.printStackTrace();
        }
    }

    /**
     * Copies each asset at ringtoneFile/<path> to the storage directory under the same file name.
     * A failure on any file ends the loop, so the files after it are not copied.
     */
    private void copyRingtonesFromAssets() {
        // Creates the directory and any missing parents before the first file is written.
        new File(StorageUtils.getStoragePath(getContext()) + "/mp3cutter ringtoneFile/").mkdirs();
        try {
            AssetManager assets = Objects.requireNonNull(getActivity()).getAssets();
            for (int i = 0; i < this.ringtones.size(); i++) {
                // Only a failure to open either stream reaches the catches below and ends the
                // loop; errors during a copy are logged inside copyStream and the loop moves on.
                // For example, with 8 entries and the third asset missing, files 1 and 2 are
                // copied and files 4 to 8 are not.
                copyStream(assets.open("ringtoneFile/" + ((RingtoneFile) this.ringtones.get(i)).getPath()), new FileOutputStream(StorageUtils.getStoragePath(getContext()) + "/mp3cutter ringtoneFile/" + ((RingtoneFile) this.ringtones.get(i)).getPath()));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * The permission checked depends on the API level: READ_MEDIA_AUDIO from Android 13,
     * READ_EXTERNAL_STORAGE from Android 11, and WRITE_EXTERNAL_STORAGE below that. The list is
     * loaded only once that permission is held; otherwise the permission button is shown.
     */
    private void checkPermissionAndShow() {
        // The three branches differ only in which permission they check; each one either shows the
        // list or leaves the button visible.
        if (PermissionUtil.isAndroid13()) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionButton.setVisibility(View.VISIBLE);
            } else {
                showRingtoneList();
            }
        } else if (PermissionUtil.isAtLeastR()) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionButton.setVisibility(View.VISIBLE);
            } else {
                showRingtoneList();
            }
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionButton.setVisibility(View.VISIBLE);
            } else {
                showRingtoneList();
            }
        }
    }

    /**
     * Shares the storage copy of the selected ringtone through a chooser.
     */
    private void shareRingtone() {
        try {
            // A SEND intent with an audio MIME type, so the chooser lists apps that accept audio.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("audio/*");
            // Reads selectedIndex, set by the set-as tap.
            RingtoneFile ringtoneFile = (RingtoneFile) this.ringtones.get(this.selectedIndex);
            // The same storage copy that the preview and the editor use.
            File file = new File(StorageUtils.getStoragePath(getContext()) + "/mp3cutter ringtoneFile/", ringtoneFile.getPath());
            this.selectedTitle = FileNameUtil.getTitleFromName(ringtoneFile.getPath());
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", file.getAbsolutePath());
            contentValues.put("title", this.selectedTitle);
            contentValues.put("mime_type", "audio/mp3");
            contentValues.put("is_ringtone", false);
            contentValues.put("is_notification", false);
            contentValues.put("is_alarm", false);
            contentValues.put("is_music", false);
            // Other apps get a FileProvider content URI instead of a file path. The authority
            // string must match the provider declared in the manifest, or getUriForFile throws.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getContext(), "com.velradex.mp3.cutter.ring.tone.maker.fileprovider", file));
            intent.putExtra("android.intent.extra.TEXT", "Mp3CutterRingToneMaker");
            // createChooser always shows the picker and never opens a default app directly.
            startActivity(Intent.createChooser(intent, "Share Sound File Via"));
        } catch (Exception e) {
            // This also catches the IllegalArgumentException that getUriForFile throws for a file
            // outside the provider's configured paths.
            e.printStackTrace();
        }
    }

    /**
     * Prefers the cached nativeAd and falls back to the one loaded for this fragment. Any view
     * already in the container is replaced, so repeated calls never stack ad layouts.
     */
    private void populateAdView(View adLayout, FrameLayout adContainer) {

        try {
            // Populate with the loaded ad
            if (nativeAd != null) {
                // The cached ad wins whenever nativeAd is set, even if pendingNativeAd also holds
                // one.
                Mp3CutterApplication.getInstance().getAdsManager().populateNativeAdView(nativeAd, nativeAdView);
            } else {
                // When pendingNativeAd is null too, that null is passed on to the ads manager as
                // it is.
                Mp3CutterApplication.getInstance().getAdsManager().populateNativeAdView(pendingNativeAd, nativeAdView);
            }

            adContainer.removeAllViews();
            adContainer.addView(adLayout);
            adContainer.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any preview when the fragment pauses and rebinds its row, so the list never shows a
     * playing icon with no sound.
     */
    @Override
    public void onPause() {
        try {
            // Only a player that is actually playing is stopped; a finished or idle one is left as
            // it is.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                // Same rebind-then-clear order as the row's pause branch, so the row redraws as
                // paused.
                adapter.notifyItemChanged(playingIndex);
                playingIndex = -1;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // super.onPause runs last, after the preview state is settled.
        super.onPause();
    }

    /**
     * hidden is true when the fragment becomes hidden. Hiding stops any preview; when coming back into
     * view while the permission button is still showing, the permission is checked again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    adapter.notifyItemChanged(playingIndex);
                    playingIndex = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (permissionButton != null && permissionButton.getVisibility() == View.VISIBLE) {
            // If the permission was granted while the fragment was hidden, coming back shows the
            // list without another tap.
            checkPermissionAndShow();
        }
    }

    /**
     * Opens the contact chooser for the selected ringtone, passing the absolute path of its
     * storage copy in the "contactUri" extra.
     */
    public void openContactChooser() {
        try {
            // selectedIndex was set by the set-as button that opened the dialog.
            RingtoneFile ringtoneFile = (RingtoneFile) this.ringtones.get(this.selectedIndex);
            File file = new File(StorageUtils.getStoragePath(getContext()) + "/mp3cutter ringtoneFile/", ringtoneFile.getPath());
            this.selectedTitle = FileNameUtil.getTitleFromName(ringtoneFile.getPath());
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", file.getAbsolutePath());
            contentValues.put("title", this.selectedTitle);
            contentValues.put("mime_type", "audio/mp3");
            contentValues.put("is_ringtone", false);
            contentValues.put("is_notification", false);
            contentValues.put("is_alarm", false);
            contentValues.put("is_music", false);
            Uri uri = Uri.parse(file.getAbsolutePath());
            try {
                // Starting the activity has its own try, so a failure here logs a short message
                // instead of a stack trace.
                Intent intent = new Intent(getActivity(), ChooseContactActivity.class);
                if (uri != null) {
                    intent.putExtra("contactUri", file.getAbsolutePath());
                }
                startActivity(intent);
            } catch (Exception e) {
                // The exception is not logged, only this fixed message under the Ringtone tag.
                Log.e("Ringtone", "Couldn't open Choose Contact window");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Loads the list and swaps the permission button for the list view. It is only called once the
     * storage permission has been granted.
     */
    public void showRingtoneList() {
        try {
            // loadRingtones catches its own exceptions, so the button is hidden and the list is
            // shown even when loading failed.
            loadRingtones();
            // Both views come from onCreateView; they are swapped only after the load attempt.
            permissionButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code 2 is ignored. For 100, 101 and 102 the action is retried only if the
     * write-settings grant is now present; otherwise nothing happens and no message is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // None of the requests started in this class use code 2, and it returns before any other
        // check.
        if (requestCode == 2) {
            return;
        }
        if (requestCode == 100) {
            if (Settings.System.canWrite(getActivity())) {
                try {
                    ((RingtoneFile) this.ringtones.get(this.selectedIndex)).setAsRingtone(Objects.requireNonNull(getActivity()), ((RingtoneFile) this.ringtones.get(this.selectedIndex)).getPath());
                    // The dialog was left open when the settings page launched, and it is not
                    // dismissed here.
                    Toast.makeText(getActivity(), StringIds.ringtone_set, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // A failure here is logged and no toast appears.
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101) {
            if (Settings.System.canWrite(getActivity())) {
                try {
                    ((RingtoneFile) this.ringtones.get(this.selectedIndex)).setAsAlarm(Objects.requireNonNull(getActivity()), ((RingtoneFile) this.ringtones.get(this.selectedIndex)).getPath());
                    Toast.makeText(getActivity(), StringIds.alarm_set, Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else if (requestCode == 102 && Settings.System.canWrite(getActivity())) {
            try {
                ((RingtoneFile) this.ringtones.get(this.selectedIndex)).setAsNotification(Objects.requireNonNull(getActivity()), ((RingtoneFile) this.ringtones.get(this.selectedIndex)).getPath());
                Toast.makeText(getActivity(), StringIds.notification_set, Toast.LENGTH_SHORT).show();
            } catch (Exception e3) {
                e3.printStackTrace();

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // mediaPlayer is still null this early, so this call changes nothing.
        onHiddenChanged(false);
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        View inflate = layoutInflater.inflate(LayoutIds.fragment_ringtones, viewGroup, false);
        this.recyclerView = inflate.findViewById(ViewIds.recycler_view);
        this.permissionButton = inflate.findViewById(ViewIds.permission_button);

        // The permission check runs before the button listener is attached. That is fine, because
        // a click cannot arrive until the view is returned.
        checkPermissionAndShow();

        this.permissionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The list is loaded only from the granted callback, so a denial keeps the button
                // showing.
                PermissionHelper.requestStorage(getActivity(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        try {
                            showRingtoneList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        return inflate;
    }

    @Override
    public void onDestroyView() {
        try {
            // super.onDestroyView runs first, and the resources below are released after it.
            super.onDestroyView();

            try {


                // The cached ad is only dropped, not destroyed, while the ad loaded for this
                // fragment and its view are destroyed here, as is the preview player.
                if (mediaPlayer != null) {
                    // Released and set to null, so a later stop or isPlaying check finds no
                    // player.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (nativeAd != null) {
                    nativeAd = null;
                }
                if (pendingNativeAd != null) {
                    pendingNativeAd.destroy();
                    pendingNativeAd = null;
                }

                if (nativeAdView != null) {
                    // Destroying the ad view ends its hold on the ad it showed; the next dialog
                    // inflates a new one.
                    nativeAdView.destroy();
                    nativeAdView = null;
                }

                if (adManager != null) {

                    // The ad manager came from the application object, so only this reference is
                    // dropped.
                    adManager = null;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

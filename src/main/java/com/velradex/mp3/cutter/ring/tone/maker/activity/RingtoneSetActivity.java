/*
 * Shows one audio item, named by a URI and a title from the start intent, and lets the user
 * preview it and put it to use. Touch listeners on the action buttons first stop any preview. They
 * then set the tone as the default ringtone, alarm or notification sound, share it, or open a
 * contact picker once contacts may be read. Writing a default tone needs the write-system-settings
 * grant; without it the app's page of that settings screen opens with request code 100, 101 or
 * 102, and onActivityResult repeats the same write on return. A native ad is shown either at once
 * from an ad the application's ads manager already holds, or after an asynchronous load, and the
 * lifecycle callbacks stop the preview and free the player and ad objects.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velradex.mp3.cutter.ring.tone.maker.application.Mp3CutterApplication;

import app.permission.PermissionHelper;
import app.res.ids.ColorIds;
import app.res.ids.LayoutIds;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;

import network.NetworkUtils;

import ads.AdManager;

/**
 * At most one MediaPlayer is kept, in mediaPlayer; the play button creates it, and back, home,
 * each set or share action, onPause, onStop and onDestroy stop it first, so leaving the screen or
 * acting on the tone silences the preview.
 */
public class RingtoneSetActivity extends AppCompatActivity {
    private View adLayout;
    private FrameLayout adContainer;
    /**
     * Ad taken from the AdManager, which already holds it; while it is non-null, attachAdView
     * shows it in preference to loadedNativeAd.
     */
    private NativeAd nativeAd;
    /**
     * Ad delivered by this screen's own load through showNativeAd; onDestroy destroys this one,
     * whereas nativeAd is only set to null there.
     */
    private NativeAd loadedNativeAd;
    /**
     * The NativeAdView inside adLayout that the ads manager fills with the ad's assets; it is
     * looked up again each time a layout is inflated.
     */
    private NativeAdView adView;
    TextView titleView;
    private String title;
    /**
     * Preview player, null until the play button is first pressed; each press replaces it, and
     * every other action and lifecycle callback stops it.
     */
    public MediaPlayer mediaPlayer = null;
    private ImageButton playButton;
    private ImageButton stopButton;
    private ImageView backButton;
    private ImageView homeButton;
    private ImageButton setRingtoneButton;
    private ImageButton shareButton;
    private ImageButton setContactButton;
    private ImageButton setAlarmButton;
    private ImageButton setNotificationButton;
    /**
     * Audio URI parsed from the start intent in onCreate; the preview, the share intent, the
     * contact picker and all three default-tone writes use it.
     */
    private Uri ringtoneUri;
    /**
     * Read in onCreate only to take an ad it already holds; onDestroy drops the reference.
     */
    private AdManager adLoader;

    /**
     * Sends the URI to ChooseContactActivity in string form under the extra key contactUri. A null
     * uri makes toString throw; the catch only logs, and no screen opens.
     */
    private void startChooseContact(Uri uri) {
        try {
            Intent intent = new Intent(this, ChooseContactActivity.class);
            intent.putExtra("contactUri", uri.toString());
            startActivity(intent);
        } catch (Exception e1) {
            Log.e("Ringtone", "Couldn't open Choose Contact window");
        }
    }

    /**
     * Resets the play/stop pair and stops the preview before leaving for the contact picker.
     */
    private void stopAndChooseContact() {
        // Stopping the player can throw IllegalStateException, for example on a released player;
        // the catch then skips the picker, so only the button swap has taken effect.
        try {
            this.playButton.setVisibility(View.VISIBLE);
            this.stopButton.setVisibility(View.GONE);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            startChooseContact(this.ringtoneUri);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the asynchronous ad load started in onCreate. The ad can arrive after the
     * screen has begun to close or is being rebuilt for a configuration change; it is then
     * destroyed at once, because no screen is left to show it and onDestroy may already have run.
     */
    private void showNativeAd(NativeAd nativeAd) {
        try {
            if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                nativeAd.destroy();
                return;
            }
            // Stored so attachAdView can fall back to it, since nativeAd stays null on this path,
            // and so that onDestroy can destroy it.
            loadedNativeAd = nativeAd;
            // Inflated without a parent; attachAdView fills it and then adds it to adContainer.
            adLayout = getLayoutInflater().inflate(LayoutIds.native_ad_layout, null);
            adView = adLayout.findViewById(ViewIds.native_ad_view);
            attachAdView(adLayout, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareRingtone() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("audio/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, ringtoneUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Mp3CutterRingToneMaker");
            
            startActivity(Intent.createChooser(shareIntent, "Share Sound File Via"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Fills adView with whichever ad is present, preferring nativeAd over loadedNativeAd, then
     * places the layout in the container. Both callers set adView from the same freshly inflated
     * layout just before calling, so adView must already point inside view.
     */
    private void attachAdView(View view, FrameLayout container) {
        try {
            if (nativeAd != null) {
                Mp3CutterApplication.getInstance().getAdsManager().populateNativeAdView(nativeAd, adView);
            } else {
                Mp3CutterApplication.getInstance().getAdsManager().populateNativeAdView(loadedNativeAd, adView);
            }
            // Clearing first keeps at most one ad layout in the container if this runs more than
            // once, for example a second load result replacing the first.
            container.removeAllViews();
            container.addView(view);
            container.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the return from the system write-settings screen that the three set buttons open.
     * The result code is not read; the grant is checked again with canWrite, so a user who came
     * back without allowing it gets no write and no message. Codes 100, 101 and 102 match the
     * ringtone, alarm and notification buttons.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 returns at once, before any of the grant checks below.
        if (requestCode == 2) {
            return;
        }
        try {
            if (requestCode == 100) {
                if (Settings.System.canWrite(getApplicationContext())) {
                    try {
                        // Points the system's default ringtone setting at this URI; the call needs
                        // the write-settings grant that was just checked.
                        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
                        Toast.makeText(getApplicationContext(), StringIds.ringtone_set_message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 101) {
                if (Settings.System.canWrite(getApplicationContext())) {
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, ringtoneUri);
                        Toast.makeText(this, StringIds.alarm_set_message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } else if (requestCode == 102 && Settings.System.canWrite(getApplicationContext())) {
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, ringtoneUri);
                    Toast.makeText(this, StringIds.notification_set_message, Toast.LENGTH_SHORT).show();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Silences the preview before the default back handling closes the screen. If stop throws
     * IllegalStateException, the catch also skips super.onBackPressed, so the screen stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the intent extras, sets up the ad area and binds every button. All of it sits in one
     * try, so an exception at any step, such as a missing extras bundle, stops the remaining
     * steps, and views after that point get no listeners.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_ringtone_set);

        try {
            adContainer = findViewById(ViewIds.ad_container);
            LinearLayout rootLayout = findViewById(ViewIds.root_layout);

            // Callers must put the URI under the key rintoneUri exactly as spelled here; a missing
            // key gives null and Uri.parse then throws.
            ringtoneUri = Uri.parse(getIntent().getExtras().getString("rintoneUri"));
            title = getIntent().getExtras().getString("title");

            // When getAdManager returns null, nativeAd stays null and the load-or-hide branches
            // below decide what the ad area shows.
            adLoader = Mp3CutterApplication.getInstance().getAdsManager().getAdManager();
            if (adLoader != null) {
                nativeAd = adLoader.getNativeAd();
            }
            // Three cases: an ad the manager already holds is shown at once; otherwise a fresh
            // load starts only when a network is available; with no network the ad area is hidden.
            if (nativeAd != null) {
                // The container is made visible in case it is GONE, before the ad layout is placed
                // in it.
                if (adContainer.getVisibility() == View.GONE) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                adLayout = getLayoutInflater().inflate(LayoutIds.native_ad_layout, null);
                adView = adLayout.findViewById(ViewIds.native_ad_view);
                attachAdView(adLayout, adContainer);
            } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                // showNativeAd stores the ad in loadedNativeAd and leaves the nativeAd field null.
                Mp3CutterApplication.getInstance().getAdsManager().loadNativeAd(getString(StringIds.native_ad_unit_id), this::showNativeAd);
            } else {
                // GONE rather than INVISIBLE, so the empty ad area takes no room in the layout.
                adContainer.setVisibility(View.GONE);
            }

            this.titleView = findViewById(ViewIds.title_text);
            this.playButton = findViewById(ViewIds.play_button);
            this.stopButton = findViewById(ViewIds.stop_button);
            this.backButton = findViewById(ViewIds.back_button);
            this.homeButton = findViewById(ViewIds.home_button);
            this.setRingtoneButton = findViewById(ViewIds.set_ringtone_button);
            this.shareButton = findViewById(ViewIds.share_button);
            this.setContactButton = findViewById(ViewIds.set_contact_button);
            this.setAlarmButton = findViewById(ViewIds.set_alarm_button);
            this.setNotificationButton = findViewById(ViewIds.set_notification_button);

            // These touch listeners stand in for click handling. ACTION_DOWN tints the icon,
            // ACTION_UP runs the action and clears the tint, and ACTION_CANCEL only clears
            // the tint. Every event returns true, so the view consumes the whole gesture, and
            // moves are swallowed with no change.
            this.backButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        int action = motionEvent.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action != MotionEvent.ACTION_UP) {
                                if (action != MotionEvent.ACTION_CANCEL) {
                                    return true;
                                }
                            } else {
                                // onBackPressed stops the player and closes the screen; the stop
                                // that follows meets a player that is already stopped, and
                                // MediaPlayer permits stop in that state.
                                RingtoneSetActivity.this.onBackPressed();
                                if (RingtoneSetActivity.this.mediaPlayer != null) {
                                    RingtoneSetActivity.this.mediaPlayer.stop();
                                }
                            }
                            // Clearing the filter restores the icon's own colors, and invalidate
                            // makes the view redraw with the change.
                            backButton.getDrawable().clearColorFilter();
                            backButton.invalidate();
                            return true;
                        }
                        // SRC_ATOP paints the tint only over the icon's opaque pixels, so the icon
                        // keeps its shape and its transparent surround stays clear.
                        backButton.getDrawable().setColorFilter(RingtoneSetActivity.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                        return true;
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                        return true;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return true;
                    }
                }
            });
            this.homeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        int action = motionEvent.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action != MotionEvent.ACTION_UP) {
                                if (action != MotionEvent.ACTION_CANCEL) {
                                    return true;
                                }
                            } else {
                                if (RingtoneSetActivity.this.mediaPlayer != null) {
                                    RingtoneSetActivity.this.mediaPlayer.stop();
                                }
                                Intent intent = new Intent(RingtoneSetActivity.this, TabsActivity.class);
                                // An existing TabsActivity in the task is brought forward with the
                                // screens above it cleared, instead of a new one being stacked on top.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                RingtoneSetActivity.this.startActivity(intent);
                                // finish removes this screen even when no TabsActivity was below
                                // it in the task.
                                RingtoneSetActivity.this.finish();
                            }
                            homeButton.getDrawable().clearColorFilter();
                            homeButton.invalidate();
                            return true;
                        }
                        homeButton.getDrawable().setColorFilter(RingtoneSetActivity.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                        return true;
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                        return true;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return true;
                    }
                }
            });
            this.titleView.setTextColor(Color.WHITE);
            // setTextSize with a bare float takes scaled pixels, so the title follows the user's
            // font-size setting.
            this.titleView.setTextSize(15.0f);
            this.titleView.setText(title);
            this.setRingtoneButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        int action = motionEvent.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action != MotionEvent.ACTION_UP) {
                                if (action != MotionEvent.ACTION_CANCEL) {
                                    return true;
                                }
                            } else {
                                try {
                                    // The preview is stopped and the buttons returned to the play
                                    // state before the tone is applied, so stop is never shown for
                                    // a silent player.
                                    RingtoneSetActivity.this.playButton.setVisibility(View.VISIBLE);
                                    RingtoneSetActivity.this.stopButton.setVisibility(View.GONE);
                                    if (RingtoneSetActivity.this.mediaPlayer != null) {
                                        RingtoneSetActivity.this.mediaPlayer.stop();
                                    }
                                    // The write-settings grant is a special permission that the
                                    // runtime permission dialog cannot give; canWrite reads its
                                    // current state on each press.
                                    if (Settings.System.canWrite(RingtoneSetActivity.this.getApplicationContext())) {
                                        try {
                                            RingtoneManager.setActualDefaultRingtoneUri(RingtoneSetActivity.this, RingtoneManager.TYPE_RINGTONE, RingtoneSetActivity.this.ringtoneUri);
                                            Toast.makeText(RingtoneSetActivity.this.getApplicationContext(), StringIds.ringtone_set_message, Toast.LENGTH_SHORT).show();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    } else {
                                        // Without the grant, the app's own page of the
                                        // write-settings screen opens, identified by a package
                                        // URI; code 100 tells onActivityResult to set the ringtone
                                        // when the user comes back.
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.fromParts("package", RingtoneSetActivity.this.getPackageName(), null));
                                        RingtoneSetActivity.this.startActivityForResult(intent, 100);
                                    }
                                } catch (IllegalStateException e2) {
                                    e2.printStackTrace();
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                }
                            }
                            RingtoneSetActivity.this.setRingtoneButton.getDrawable().clearColorFilter();
                            RingtoneSetActivity.this.setRingtoneButton.invalidate();
                            return true;
                        }
                        RingtoneSetActivity.this.setRingtoneButton.getDrawable().setColorFilter(RingtoneSetActivity.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                        return true;
                    } catch (IllegalStateException e5) {
                        e5.printStackTrace();
                        return true;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        return true;
                    }
                }
            });
            this.shareButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        int action = motionEvent.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action != MotionEvent.ACTION_UP) {
                                if (action != MotionEvent.ACTION_CANCEL) {
                                    return true;
                                }
                            } else {
                                RingtoneSetActivity.this.playButton.setVisibility(View.VISIBLE);
                                RingtoneSetActivity.this.stopButton.setVisibility(View.GONE);
                                if (RingtoneSetActivity.this.mediaPlayer != null) {
                                    RingtoneSetActivity.this.mediaPlayer.stop();
                                }
                                // Stopping first keeps the preview from playing on behind the
                                // share chooser.
                                RingtoneSetActivity.this.shareRingtone();
                            }
                            shareButton.getDrawable().clearColorFilter();
                            shareButton.invalidate();
                            return true;
                        }
                        shareButton.getDrawable().setColorFilter(RingtoneSetActivity.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                        return true;
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                        return true;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return true;
                    }
                }
            });
            this.setContactButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        int action = motionEvent.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action != MotionEvent.ACTION_UP) {
                                if (action != MotionEvent.ACTION_CANCEL) {
                                    return true;
                                }
                            } else {
                                // Reading contacts needs a runtime grant before the picker opens.
                                // This callback and onReadContactsGranted both end in
                                // stopAndChooseContact.
                                PermissionHelper.requestReadContacts(RingtoneSetActivity.this, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        RingtoneSetActivity.this.stopAndChooseContact();
                                    }
                                });
                            }
                            setContactButton.getDrawable().clearColorFilter();
                            setContactButton.invalidate();
                            return true;
                        }
                        setContactButton.getDrawable().setColorFilter(RingtoneSetActivity.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
            });
            this.setAlarmButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        int action = motionEvent.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action != MotionEvent.ACTION_UP) {
                                if (action != MotionEvent.ACTION_CANCEL) {
                                    return true;
                                }
                            } else {
                                try {
                                    RingtoneSetActivity.this.playButton.setVisibility(View.VISIBLE);
                                    RingtoneSetActivity.this.stopButton.setVisibility(View.GONE);
                                    if (RingtoneSetActivity.this.mediaPlayer != null) {
                                        RingtoneSetActivity.this.mediaPlayer.stop();
                                    }
                                    // Same flow as the ringtone button but with TYPE_ALARM; code
                                    // 101 routes the return to the alarm branch of
                                    // onActivityResult.
                                    if (Settings.System.canWrite(RingtoneSetActivity.this.getApplicationContext())) {
                                        try {
                                            RingtoneManager.setActualDefaultRingtoneUri(RingtoneSetActivity.this, RingtoneManager.TYPE_ALARM, RingtoneSetActivity.this.ringtoneUri);
                                            Toast.makeText(RingtoneSetActivity.this, StringIds.alarm_set_message, Toast.LENGTH_SHORT).show();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        // The package name comes from the application context here
                                        // and from the activity in the other two buttons; both
                                        // give the same name.
                                        intent.setData(Uri.fromParts("package", RingtoneSetActivity.this.getApplicationContext().getPackageName(), null));
                                        RingtoneSetActivity.this.startActivityForResult(intent, 101);
                                    }
                                } catch (IllegalStateException e3) {
                                    e3.printStackTrace();
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            }
                            setAlarmButton.getDrawable().clearColorFilter();
                            setAlarmButton.invalidate();
                            return true;
                        }
                        setAlarmButton.getDrawable().setColorFilter(RingtoneSetActivity.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                        return true;
                    } catch (IllegalStateException e6) {
                        e6.printStackTrace();
                        return true;
                    } catch (Exception e6) {
                        e6.printStackTrace();
                        return true;
                    }
                }
            });
            this.setNotificationButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        int action = motionEvent.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action != MotionEvent.ACTION_UP) {
                                if (action != MotionEvent.ACTION_CANCEL) {
                                    return true;
                                }
                            } else {
                                try {
                                    RingtoneSetActivity.this.playButton.setVisibility(View.VISIBLE);
                                    RingtoneSetActivity.this.stopButton.setVisibility(View.GONE);
                                    if (RingtoneSetActivity.this.mediaPlayer != null) {
                                        RingtoneSetActivity.this.mediaPlayer.stop();
                                    }
                                    // Same flow again with TYPE_NOTIFICATION; code 102 routes the
                                    // return to the notification branch of onActivityResult.
                                    if (Settings.System.canWrite(RingtoneSetActivity.this.getApplicationContext())) {
                                        try {
                                            RingtoneManager.setActualDefaultRingtoneUri(RingtoneSetActivity.this, RingtoneManager.TYPE_NOTIFICATION, RingtoneSetActivity.this.ringtoneUri);
                                            Toast.makeText(RingtoneSetActivity.this, StringIds.notification_set_message, Toast.LENGTH_SHORT).show();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.fromParts("package", RingtoneSetActivity.this.getPackageName(), null));
                                        RingtoneSetActivity.this.startActivityForResult(intent, 102);
                                    }
                                } catch (IllegalStateException e3) {
                                    e3.printStackTrace();
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            }
                            setNotificationButton.getDrawable().clearColorFilter();
                            setNotificationButton.invalidate();
                            return true;
                        }
                        setNotificationButton.getDrawable().setColorFilter(RingtoneSetActivity.this.getResources().getColor(ColorIds.pressed_tint), PorterDuff.Mode.SRC_ATOP);
                        return true;
                    } catch (IllegalStateException e6) {
                        e6.printStackTrace();
                        return true;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return true;
                    }
                }
            });
            // Unlike the other buttons, play uses a click listener, so it has no tint handling and
            // fires once per completed tap.
            this.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Only a player that is currently playing is stopped and reset. Any
                        // earlier player is released before being replaced.
                        if (RingtoneSetActivity.this.mediaPlayer != null && RingtoneSetActivity.this.mediaPlayer.isPlaying()) {
                            RingtoneSetActivity.this.mediaPlayer.stop();
                            RingtoneSetActivity.this.mediaPlayer.reset();
                        }
                        // release runs on any existing player, stopped or not, so its resources
                        // are freed before the field is overwritten below.
                        if (RingtoneSetActivity.this.mediaPlayer != null) {
                            RingtoneSetActivity.this.mediaPlayer.release();
                        }
                        // The buttons swap before the player is created; if creation or start
                        // fails, the catch below swaps them back.
                        RingtoneSetActivity.this.stopButton.setVisibility(View.VISIBLE);
                        RingtoneSetActivity.this.playButton.setVisibility(View.GONE);
                        String ringtonePath = String.valueOf(ringtoneUri);
                        // MediaPlayer.create prepares the player synchronously and returns null
                        // when the URI cannot be opened or decoded, which makes the start call
                        // throw.
                        RingtoneSetActivity.this.mediaPlayer = MediaPlayer.create(RingtoneSetActivity.this.getApplicationContext(), Uri.parse(ringtonePath));
                        RingtoneSetActivity.this.mediaPlayer.start();
                        // Set after start; when the tone ends by itself, the buttons go back to
                        // the play state.
                        RingtoneSetActivity.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                RingtoneSetActivity.this.playButton.setVisibility(View.VISIBLE);
                                RingtoneSetActivity.this.stopButton.setVisibility(View.GONE);
                                // A stop after completion leaves the player stopped; the next play
                                // press releases it and builds a new one.
                                RingtoneSetActivity.this.mediaPlayer.stop();
                            }
                        });
                        // The stop button gets its listener only here, so before the first play
                        // press it has none; each press installs a new one that reads the
                        // mediaPlayer field when clicked.
                        RingtoneSetActivity.this.stopButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RingtoneSetActivity.this.playButton.setVisibility(View.VISIBLE);
                                RingtoneSetActivity.this.stopButton.setVisibility(View.GONE);
                                RingtoneSetActivity.this.mediaPlayer.stop();
                            }
                        });
                    } catch (Exception e1) {
                        // A tone that cannot be opened (create gives null) puts the buttons back
                        // in the play state.
                        RingtoneSetActivity.this.playButton.setVisibility(View.VISIBLE);
                        RingtoneSetActivity.this.stopButton.setVisibility(View.GONE);
                        e1.printStackTrace();
                    }
                }
            });
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Frees the player and the ad objects after super.onDestroy. The ad cleanup has its own catch,
     * so a failure there is only logged and does not reach the outer handler.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();

            if (mediaPlayer != null) {
                // stop followed by release hands the player's native resources back to the system.
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            playButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            try {
                // The ad taken from the manager is only unreferenced here, not destroyed, while
                // the ad this screen loaded itself is destroyed.
                if (nativeAd != null) {
                    nativeAd = null;
                }
                if (loadedNativeAd != null) {
                    loadedNativeAd.destroy();
                    loadedNativeAd = null;
                }
                // The ad view is destroyed after the ads and then cleared, so a later call finds
                // nothing to destroy again.
                if (adView != null) {
                    adView.destroy();
                    adView = null;
                }
                if (adLoader != null) {
                    adLoader = null;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview whenever the screen leaves the foreground, including when the share
     * chooser, the write-settings screen or the contact picker opens over it, and resets the
     * buttons so that returning shows play.
     */
    @Override
    public void onPause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            playButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            super.onPause();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Forwards the permission result to PermissionHelper, which calls back into the listener
     * below. Of those callbacks only onReadContactsGranted acts: it goes on to the contact picker
     * that the set-contact button asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionHelper.PermissionResultListener() {
            @Override
            public void onReadStorageGranted() {
            }

            @Override
            public void onWriteStorageGranted() {
            }

            @Override
            public void onReadContactsGranted() {
                try {
                    // stopAndChooseContact catches IllegalStateException itself; this outer catch
                    // covers any other exception on the way to the picker.
                    stopAndChooseContact();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onContactsWriteGranted() {
            }

            @Override
            public void onNotificationGranted() {
            }

            @Override
            public void onMicGranted() {
            }

            @Override
            public void onPermissionGranted(PermissionHelper.PermissionType permissionType) {
            }
        });
    }

    /**
     * Repeats the onPause steps. stop on a player that is already stopped is permitted, so the two
     * calls in a row leave the same state.
     */
    @Override
    public void onStop() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            playButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            super.onStop();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }
    }
}

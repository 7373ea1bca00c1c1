/*
 * Full-screen exit page showing up to six promoted apps and a rate prompt. onCreate binds six icon
 * and label slots and fills them from a JSON script file when it has content, or else from
 * AdInitThread's fallback arrays. It then polls every 2 s until TabsActivity reports ads enabled,
 * and after that reloads the file once. After 1.5 s a self-reposting runnable starts swapping the
 * rate button and the reveal layout. Clicking either one opens a rating dialog, whose star
 * animation loops through StarAnimationListener using the shared rating, ratingBar, starImage and
 * delayHandler fields. Submitting sends a zero or high rating to the store and a low one to an
 * email feedback chooser.
 */
package com.velradex.mp3.cutter.ring.tone.maker.exit_page_new;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.velradex.mp3.cutter.ring.tone.maker.SimpleRatingBar;
import com.velradex.mp3.cutter.ring.tone.maker.activity.TabsActivity;

import app.res.ids.AttrIds;
import app.res.ids.LayoutIds;
import app.res.ids.PermissionUtil;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import ads.AdInitThread;

import model.ExitAppEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements
        SimpleRatingBar.RatingChangeListener {

    /**
     * Carries the polling runnable; onDestroy removes every callback queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Index i here pairs with index i of labelIds. Both arrays need the same length, because
     * onCreate reads labelIds with the bound of iconIds.
     */
    private final int[] iconIds = {ViewIds.exit_app_icon_1, ViewIds.exit_app_icon_2, ViewIds.exit_app_icon_3,
            ViewIds.exit_app_icon_4, ViewIds.exit_app_icon_5, ViewIds.exit_app_icon_6};
    private final int[] labelIds = {ViewIds.exit_app_name_1, ViewIds.exit_app_name_2, ViewIds.exit_app_name_3,
            ViewIds.exit_app_name_4, ViewIds.exit_app_name_5, ViewIds.exit_app_name_6};
    /**
     * One holder per slot in iconIds order; bindAppViews puts list entry i into holder i.
     */
    private final ArrayList<AppViewHolder> holders = new ArrayList<>();

    /**
     * Label in the current dialog. It is also the submit control, and its text follows the chosen
     * rating.
     */
    private TextView ratingText;
    /**
     * Shared with StarAnimationListener; stopStarAnimation clears it to cancel a pending star replay.
     */
    final Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-private, like rating, starAnimation and starImage, so StarAnimationListener can read
     * and drive them.
     */
    SimpleRatingBar ratingBar;
    /**
     * The user's last picked rating, or 0 when none has been picked. StarAnimationListener keeps
     * replaying only while it is 0, and submitRating chooses between store and feedback by it.
     */
    float rating;
    Animation starAnimation;
    /**
     * Reassigned by each showDialog call to the star view of the new dialog.
     */
    ImageView starImage;

    private RelativeLayout revealLayout;
    private TextView rateButton;
    /**
     * The only queue toggleRunnable reposts itself on, so removing the runnable from it stops the
     * swap.
     */
    private final Handler hideHandler = new Handler(Looper.getMainLooper());

    // Alternates a circular reveal between the rate button and the reveal layout.
    private Runnable toggleRunnable = new Runnable() {
        @Override
        public void run() {
            try{
                // Whichever view is showing decides the direction: a visible button gets the
                // layout revealed over it, otherwise the button is revealed.
                if (rateButton.getVisibility() == View.VISIBLE) {
                    if (revealLayout != null) {
                        revealLayout.bringToFront();
                        revealLayout.setVisibility(View.INVISIBLE);
                        try {
                            int cx = 0;
                            // The reveal grows from the vertical middle of the left edge. A radius
                            // of twice the width covers the whole view: a 300 x 100 layout reveals
                            // from (0, 50) out to radius 600.
                            int cy = (revealLayout.getHeight() / 2);
                            int finalRadius = revealLayout.getWidth() * 2;
                            // Kept in a field so onDestroy can detach its listener and cancel it.
                            layoutReveal = ViewAnimationUtils.createCircularReveal(
                                    revealLayout, cx, cy, 0f, finalRadius);
                            layoutReveal.setDuration(1000);
                            revealLayout.setVisibility(View.VISIBLE);
                            layoutReveal.start();

                            layoutReveal.addListener(new Animator.AnimatorListener() {
                                @Override public void onAnimationStart(Animator animation) {}

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The button is hidden only after the layout has fully covered
                                    // it, so the next run takes the other branch.
                                    if (rateButton.getVisibility() == View.VISIBLE) {
                                        rateButton.setVisibility(View.GONE);
                                    }
                                }

                                @Override public void onAnimationCancel(Animator animation) {}
                                @Override public void onAnimationRepeat(Animator animation) {}
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    rateButton.bringToFront();
                    rateButton.setVisibility(View.INVISIBLE);
                    try {
                        int cx = 0;
                        int cy = (rateButton.getHeight() / 2);
                        int finalRadius = rateButton.getWidth() * 2;

                        buttonReveal = ViewAnimationUtils.createCircularReveal(
                                rateButton, cx, cy, 0f, finalRadius);
                        buttonReveal.setDuration(1000);
                        rateButton.setVisibility(View.VISIBLE);
                        buttonReveal.start();

                        buttonReveal.addListener(new Animator.AnimatorListener() {
                            @Override public void onAnimationStart(Animator animation) {}

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Hides the layout once the button covers it, so the next run
                                // reveals the layout again.
                                if (revealLayout != null && revealLayout.getVisibility() == View.VISIBLE) {
                                    revealLayout.setVisibility(View.GONE);
                                }
                            }

                            @Override public void onAnimationCancel(Animator animation) {}
                            @Override public void onAnimationRepeat(Animator animation) {}
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }finally {
                // Reposts from finally, so the swap continues every 1.5 s even after an exception,
                // until stopToggleAnimation or onDestroy removes it.
                hideHandler.postDelayed(ExitActivity.this.toggleRunnable, 1500);
            }
        }
    };
    /**
     * Raw file text as read in onCreate; stays null if reading threw.
     */
    private String scriptContent;
    /**
     * The list the icon click listeners index into; the delayed refresh changes this same list in
     * place.
     */
    private ArrayList<ExitAppEntry> exitApps;
    /**
     * Must be set before readScriptFile is called, since new File on a null path throws.
     */
    private String scriptPath;
    private Animator layoutReveal, buttonReveal;
    /**
     * Holds only the most recently built dialog; onDestroy dismisses it if it is still showing.
     */
    private Dialog dialog;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.layout_new);

        try {
            // When isAtLeastR is true the file is looked up under the app's own external files
            // directory, otherwise under the external storage root; the relative path is the same
            // in both.
            if (PermissionUtil.isAtLeastR()) {
                scriptPath = getExternalFilesDir(null).getAbsolutePath() + "/.AppFiles/scripts/vs_exitAds.txt";
            } else {
                scriptPath = Environment.getExternalStorageDirectory() + "/.AppFiles/scripts/vs_exitAds.txt";
            }
            Animation anim = AnimationUtils.loadAnimation(this, AttrIds.anim_zoom);
            // Overrides the loaded duration; this one Animation object is started on all six
            // icons.
            anim.setDuration(1700);
            starAnimation = AnimationUtils.loadAnimation(this, AttrIds.anim_star);
            revealLayout = findViewById(ViewIds.id_reveal_layout);
            rateButton = findViewById(ViewIds.id_rateButton);
            Button closeBtn = findViewById(ViewIds.id_close_button);
            // The "RateClick" flag is stored here.
            prefs = getApplicationContext().getSharedPreferences("RatePreference", MODE_PRIVATE);

            rateButton.setOnClickListener(this::onRateButtonClick);
            revealLayout.setOnClickListener(this::onRevealLayoutClick);
            closeBtn.setOnClickListener(this::onCloseClick);

            // Builds the holders in slot order and starts the shared zoom animation on each icon.
            for (int i = 0; i < iconIds.length; i++) {
                AppViewHolder entry = new AppViewHolder();
                entry.icon = findViewById(iconIds[i]);
                entry.label = findViewById(labelIds[i]);
                entry.icon.startAnimation(anim);
                holders.add(entry);
            }

            // Starts empty so the fallback branch below has a list to add to.
            exitApps = new ArrayList<>();

            try {
                scriptContent = readScriptFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Empty or unreadable content falls back to six entries that carry only a store link
            // and a name, so both fallback arrays need at least six items.
            if (scriptContent != null && scriptContent.length() > 0) {
                // Content that parses to nothing leaves the list empty, and bindAppViews then sets
                // no slot.
                exitApps = parseExitAds(scriptContent);
            } else {
                for (int i = 0; i < 6; i++) {
                    ExitAppEntry app = new ExitAppEntry();
                    app.setPlayStoreLink(AdInitThread.fallbackPlayStoreLinks[i]);
                    app.setAppName(AdInitThread.fallbackAppNames[i]);
                    exitApps.add(app);
                }
            }

            bindAppViews(exitApps);

            // Checks every 2 s until TabsActivity reports that the ad init thread succeeded, then
            // rereads the file once after 500 ms. Polling stops after that.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (TabsActivity.isAdsEnabled()) {
                            // The 500 ms delay is posted on a fresh Handler rather than
                            // mainHandler, so onDestroy's clearing of mainHandler does not remove
                            // it.
                            runOnUiThread(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                String scriptContent = null;
                                try {
                                    scriptContent = readScriptFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (scriptContent != null && scriptContent.length() > 0) {
                                    ArrayList<ExitAppEntry> updatedList = parseExitAds(scriptContent);
                                    // The old entries are cleared only when the new parse produced
                                    // some; an empty result keeps them, and addAll then adds
                                    // nothing. Changing the list in place keeps the existing click
                                    // listeners, which hold this list, pointing at current data.
                                    if (updatedList.size() > 0) {
                                        exitApps.clear();
                                    }
                                    exitApps.addAll(updatedList);
                                    bindAppViews(exitApps);
                                }

                            }, 500));

                        } else {
                            // Reposts this same runnable; the first check ran at once with a 0 ms
                            // delay.
                            mainHandler.postDelayed(this, 2000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0);


            // Starts the swap loop after 1.5 s; every later step is scheduled by toggleRunnable
            // itself.
            new Handler(Looper.getMainLooper()).postDelayed(this::startToggleAnimation, 1500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class AppViewHolder {
        ImageView icon;
        TextView label;
    }

    /**
     * Expects a JSON object whose exit_ads array holds one object per app with app_name,
     * app_icon_link, app_play_store_link and version_number. A missing or mistyped required key
     * throws JSONException, which ends the loop and returns only the entries added before it. A
     * missing local_path_for_app_icon skips only that field. Text that is not an object, or that
     * has no exit_ads array, gives an empty list.
     */
    private ArrayList<ExitAppEntry> parseExitAds(String rawJson) {
        ArrayList<ExitAppEntry> appList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(rawJson);
            if (!jsonObject.equals(JSONObject.NULL)) {
                JSONArray adArray = jsonObject.getJSONArray("exit_ads");
                if (adArray != null && adArray.length() > 0) {
                    for (int i = 0; i < adArray.length(); i++) {
                        JSONObject item = adArray.getJSONObject(i);
                        if (!item.equals(JSONObject.NULL)) {
                            ExitAppEntry entry = new ExitAppEntry();
                            entry.setAppName(item.getString("app_name"));
                            entry.setIconLink(item.getString("app_icon_link"));
                            try {
                                // Caught separately so an entry without a local icon path is still
                                // added.
                                String path = item.getString("local_path_for_app_icon");
                                if (path != null) {
                                    entry.setLocalIconPath(path);
                                }
                            } catch (Exception r) {
                                r.printStackTrace();
                            }
                            entry.setPlayStoreLink(item.getString("app_play_store_link"));
                            entry.setVersionNumber(item.getInt("version_number"));
                            appList.add(entry);
                        }
                    }
                }
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return appList;
    }

    /**
     * Opens the dialog and stops further swaps; a reveal already running still plays to its end.
     */
    private void onRateButtonClick(View view) {
        try {
            showDialog();
            stopToggleAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same behaviour as the rate button, because at any moment either of the two views may be the
     * one showing.
     */
    private void onRevealLayoutClick(View view) {
        try {
            showDialog();
            stopToggleAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Cancels what could still call back into this activity: queued posts on the three handlers,
     * the reveal loop, the dialog, and the star and reveal animations.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }

            if (delayHandler != null) {
                delayHandler.removeCallbacksAndMessages(null);
            }

            // hideHandler stop
            if (hideHandler != null) {
                hideHandler.removeCallbacks(toggleRunnable);
            }

            if (toggleRunnable != null) {
                // With this null, startToggleAnimation does nothing if its delayed post from
                // onCreate fires later.
                toggleRunnable = null;
            }

            if (revealLayout != null) {
                revealLayout = null;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            if (starImage != null) {
                starImage.clearAnimation();
                starImage = null;
            }

            if (starAnimation != null) {
                starAnimation.cancel();
                starAnimation = null;
            }

            if (layoutReveal != null) {
                // Listeners are removed before cancel so their end callbacks, which change view
                // visibility, do not run.
                layoutReveal.removeAllListeners();
                layoutReveal.cancel();
                layoutReveal = null;
            }

            if (buttonReveal != null) {
                buttonReveal.removeAllListeners();
                buttonReveal.cancel();
                buttonReveal = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startToggleAnimation() {
        // Both checks turn this into a no-op after onDestroy has nulled the fields.
        if (revealLayout != null && toggleRunnable != null) {
            revealLayout.post(toggleRunnable);
        }
    }

    private void openAppLink(ArrayList<ExitAppEntry> appList, int position, View v) {
        try {
            Intent playIntent;
            Uri marketUri = Uri.parse(appList.get(position).getPlayStoreLink());
            playIntent = new Intent(Intent.ACTION_VIEW);
            playIntent.setData(marketUri);
            startActivity(playIntent);
        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            try {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(position).getPlayStoreLink().split("=")[1]);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe1) {
                anfe1.printStackTrace();
                Toast.makeText(this, getString(StringIds.app_not_found), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills holder i from entry i for as many entries as exist; slots beyond the list size keep
     * what they showed before. An icon image is replaced only when localIconPath names an existing
     * file, which is served through the FileProvider authority string. Each icon click opens the
     * entry at the same index of the list passed in.
     */
    private void bindAppViews(ArrayList<ExitAppEntry> appList) {
        try {
            for (int i = 0; i < holders.size(); i++) {
                AppViewHolder entry = holders.get(i);
                if (i < appList.size()) {
                    entry.label.setText(appList.get(i).getAppName());
                    entry.icon.setContentDescription(appList.get(i).getAppName());
                    if (appList.get(i).getLocalIconPath() != null) {
                        try {
                            File file = new File(appList.get(i).getLocalIconPath());
                            if (file.exists()) {
                                Uri imagePreview = FileProvider.getUriForFile(
                                        this,
                                        getString(StringIds.provider_authority),
                                        file);
                                entry.icon.setImageURI(imagePreview);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Copied into an effectively final local so the lambda captures this slot's
                    // index.
                    int position = i;
                    entry.icon.setOnClickListener(vx -> openAppLink(appList, position, vx));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopToggleAnimation() {
        try {
            hideHandler.removeCallbacks(toggleRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on each call and resets rating to 0 so the star loop starts fresh. The
     * dialog can be cancelled with Back but not by touching outside it.
     */
    private void showDialog() {
        try {
            rating = 0;
            dialog = new Dialog(ExitActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.layout_rateapp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(Objects.requireNonNull(window).getAttributes());
            // Sizes the window to its content; the copied attributes are applied to the window
            // further down.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            starImage = dialog.findViewById(ViewIds.id_star);
            ImageView closeButton = dialog.findViewById(ViewIds.id_dialogClose);
            ratingText = dialog.findViewById(ViewIds.txt_rate);
            ratingBar = dialog.findViewById(ViewIds.id_rating);
            ratingBar.setOnRatingBarChangeListener(this);
            closeButton.setOnClickListener(this::dismissDialog);
            // Starts the stars 200 ms after the dialog is built, on a Handler that onDestroy does
            // not clear.
            new Handler(Looper.getMainLooper()).postDelayed(this::startStarAnimation, 200);
            ratingText.setOnClickListener(this::submitRating);
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Every dismissal, whether by the close icon, Back or submitRating, stops the star
            // loop.
            dialog.setOnDismissListener(this::onDialogDismissed);
            if (!isFinishing() && dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets rating and plays the star animation with a StarAnimationListener attached; that
     * listener's end handler keeps replaying the animation while rating stays 0.
     */
    private void startStarAnimation() {
        try {
            rating = 0f;
            starImage.startAnimation(starAnimation);
            starImage.setVisibility(View.VISIBLE);
            starAnimation.setAnimationListener(new StarAnimationListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores RateClick before branching. A rating of 0, meaning none was picked, or a rating of 4
     * and above opens the store and closes the dialog. Anything between, such as 3, opens an email
     * chooser and leaves the dialog open.
     */
    private void submitRating(View view) {
        try {
            prefsEditor = prefs.edit();
            prefsEditor.putBoolean("RateClick", true);
            prefsEditor.apply();
            if (rating == 0) {
                openStore();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if (rating >= 4) {
                openStore();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                try {
                    int phoneHeight, phoneWidth;
                    DisplayMetrics metrics = new DisplayMetrics();
                    // getRealMetrics reports the full display size, while getMetrics on the
                    // default display can leave out system decorations.
                    if (PermissionUtil.isAtLeastR()) {
                        getDisplay().getRealMetrics(metrics);
                    } else {
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    }

                    phoneHeight = metrics.heightPixels;
                    phoneWidth = metrics.widthPixels;

                    String deviceName = "\n Model: " + Build.MODEL + " (" + Build.MANUFACTURER + ")";
                    String osVersion = deviceName + "\n OS: " + Build.VERSION.RELEASE;
                    String device = osVersion + "\n Device: " + Build.DEVICE;
                    // Each string extends the previous one, so this holds the model, OS, device
                    // and screen lines, for example "Screen: 1080 X2340".
                    String screenResolutionText = device + "\n Screen: " + phoneWidth + " X" + phoneHeight;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type makes the chooser offer apps that handle email
                    // messages.
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@support.example"});
                    intent.putExtra(Intent.EXTRA_TEXT, screenResolutionText);
                    startActivity(Intent.createChooser(intent, "Send feedback..."));

                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        stopStarAnimation();
    }

    /**
     * Tries the market URI for this package first, then the rate_play_store_link string resource,
     * and shows a toast when neither has a handler.
     */
    private void openStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            try {
                Uri uri = Uri.parse(getString(StringIds.rate_play_store_link));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe1) {
                anfe1.printStackTrace();
                Toast.makeText(this, getString(StringIds.app_not_found), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing runs onDialogDismissed through the listener set in showDialog.
     */
    private void dismissDialog(View v) {
        dialog.dismiss();
    }

    private void stopStarAnimation() {
        try {
            // Removing every delayHandler message cancels a replay that StarAnimationListener has
            // scheduled; clearing the animation stops the run in progress.
            delayHandler.removeCallbacksAndMessages(null);
            starImage.clearAnimation();
            starImage.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        // Changes not flagged as coming from the user leave rating and the star loop unchanged.
        if (fromUser) {
            try {
                // rating is updated before the loop is stopped, so StarAnimationListener's end
                // check sees a nonzero value and schedules no replay.
                this.rating = rating;
                stopStarAnimation();
                // A rating of 3 or less shows the feedback label, and anything above it the rate
                // label.
                if (rating <= 3) {
                    ratingText.setText(getString(StringIds.give_feedback));
                } else {
                    ratingText.setText(getString(StringIds.rate_now));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins the file's lines with the separators dropped, reading through FileReader with the
     * platform default charset. Returns an empty string, never null, when the file is missing or a
     * read fails.
     */
    public String readScriptFile() {
        StringBuilder dataBuilder = new StringBuilder();
        File scriptFile = new File(scriptPath);
        if (scriptFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(scriptFile));
                String line;
                while ((line = reader.readLine()) != null) {
                    dataBuilder.append(line);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                // Partial content is discarded so that a failed read ends in an empty string, and
                // callers then take their empty-content path.
                if (dataBuilder.length() > 0) {
                    dataBuilder.delete(0, dataBuilder.length());
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return dataBuilder.toString();
    }


}

/*
 * Keeps one interstitial and shows it over whichever activity was last resumed, holding a
 * follow-up action until the ad closes. loadAd fills interstitialAd. showAdThenRun takes the ad,
 * clearing the field, and loads the next one on dismissal. continueAfterAd and the dismiss
 * callback share afterAd and adShowing, so an action handed in while the ad is on screen waits for
 * it to close. The lifecycle callbacks keep currentActivity up to date and turn a pending exit
 * flag into a show on the next resume. Native ads go through the wrapped AdManager, and the banner
 * size is only stored and handed back.
 */
package com.velradex.mp3.cutter.ring.tone.maker.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velradex.mp3.cutter.ring.tone.maker.activity.TabsActivity;
import com.velradex.mp3.cutter.ring.tone.maker.application.Mp3CutterApplication;

import ads.AdManager;

import app.res.ids.R;
import app.res.ids.StringIds;

/**
 * The app's ads: one interstitial (shown at the start and before the editor), the native ads of
 * the lists and the ringtone screen through its AdManager, and the size of the main screen's
 * banner. It follows the activity on screen, as an interstitial is shown over it.
 */
public class AdsManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Loads and string lookups use the application, not an activity, as their context.
     */
    private final Mp3CutterApplication application;
    private final AdManager adManager;

    /**
     * Set on every resume and cleared only when that same activity is destroyed; it is null before
     * the first resume, and then no ad is shown.
     */
    private Activity currentActivity;
    private InterstitialAd interstitialAd;
    /**
     * True from the start of a load until its callback or a thrown exception, so shouldLoadAd
     * never starts a second request in the meantime.
     */
    private boolean loading;
    /**
     * True from show() until the dismiss callback; while it is set, continueAfterAd parks its
     * action instead of running it.
     */
    private boolean adShowing;
    /** Runs when the interstitial on screen closes. */
    private Runnable afterAd;
    /**
     * Read and reset in onActivityResumed, so the ad is tried once, on the first screen resumed
     * after the flag is set.
     */
    private boolean exitAdPending;
    private AdSize bannerSize;

    /**
     * Because registration happens here, only activities resumed after construction are tracked.
     */
    public AdsManager(Mp3CutterApplication application) {
        this.application = application;
        adManager = new AdManager(application);
        application.registerActivityLifecycleCallbacks(this);
    }

    public void initialize() {
        // A failure to start the SDK is printed and ignored, so start-up goes on without ads.
        try {
            MobileAds.initialize(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once consent allows ads: starts the SDK and loads the interstitial and the native ad held
     * for the lists.
     */
    public void initializeAds() {
        initialize();
        // The guard skips the load when an ad is already held or a request is in flight.
        if (shouldLoadAd()) loadAd();
        adManager.preloadNativeAd(application.getString(StringIds.native_ad_unit_id));
    }

    public boolean shouldLoadAd() {
        return interstitialAd == null && !loading;
    }

    public void loadAd() {
        try {
            // The flag is raised before the call, so either callback or the catch below is what
            // lowers it.
            loading = true;
            InterstitialAd.load(application, application.getString(R.string.interstitial_ad_unit_id),
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            loading = false;
                            // The ad is held until showAdThenRun takes it; nothing is shown here.
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On failure nothing is kept, so shouldLoadAd is true again and the
                            // next initializeAds call can start a new request.
                            loading = false;
                        }
                    });
        } catch (Exception e) {
            loading = false;
            e.printStackTrace();
        }
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    /**
     * The splash's ad: the splash stops its timer when it calls this, so the main screen opens
     * from the splash once the ad closes.
     */
    public void showAd() {
        // The splash is captured now, so the main screen is started from it, and it is finished,
        // even if another activity has resumed by the time the ad closes.
        Activity splash = currentActivity;
        showAdThenRun(() -> {
            try {
                splash.startActivity(new Intent(splash, TabsActivity.class));
                splash.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0);
    }

    /**
     * Shows the loaded interstitial over the current screen and runs the action once it closes;
     * with no ad loaded the action runs at once. The placement (0 the app's start, 1 inside
     * the app) does not change this: one interstitial serves both.
     */
    public void showAdThenRun(Runnable action, int placement) {
        // The activity is read once, so the check and the show use the same one.
        Activity activity = currentActivity;
        // With no ad or no screen, the action runs synchronously and adShowing stays false, so
        // nothing waits.
        if (interstitialAd == null || activity == null) {
            action.run();
            return;
        }
        InterstitialAd ad = interstitialAd;
        // The field is cleared before showing, so the same ad is never shown twice and
        // shouldLoadAd can load a replacement once it closes.
        interstitialAd = null;
        adShowing = true;
        // The action is kept in the field rather than captured, so a continueAfterAd call made
        // while the ad shows replaces it.
        afterAd = action;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                adShowing = false;
                // The action is taken and cleared before it runs, so it cannot run twice, and a
                // release() during the ad leaves nothing to run.
                Runnable next = afterAd;
                afterAd = null;
                // An ad is shown once; the next one is loaded for the next time.
                if (shouldLoadAd()) loadAd();
                // adShowing is already false here, so continueAfterAd runs the action at once.
                if (next != null) continueAfterAd(next, placement);
            }
        });
        ad.show(activity);
    }

    /**
     * Goes on with the action: at once, or, while an interstitial is on screen, when it closes.
     */
    public void continueAfterAd(Runnable action, int placement) {
        // Only one action can wait: a second call while the ad shows replaces the first, which
        // then never runs.
        if (adShowing) {
            afterAd = action;
        } else {
            action.run();
        }
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public void loadNativeAd(String unitId, AdManager.NativeAdCallback callback) {
        adManager.loadNativeAd(unitId, callback);
    }

    public void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        adManager.populateNativeAdView(nativeAd, nativeAdView);
    }

    public void setBannerSize(AdSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public AdSize getBannerSize() {
        return bannerSize;
    }

    /**
     * Set when Back leaves the main screen: the exit page shows the interstitial when it opens.
     */
    public void setExitAdPending(boolean exitAdPending) {
        this.exitAdPending = exitAdPending;
    }

    /**
     * Lets go of the ads held and of an action still waiting; the banner size stays.
     */
    public void release() {
        // A show already under way still ends through its own dismiss callback, which then finds
        // no action.
        interstitialAd = null;
        afterAd = null;
        adManager.release();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This is updated before the exit check, so the exit ad is shown over the screen just
        // resumed.
        currentActivity = activity;
        if (exitAdPending) {
            exitAdPending = false;
            // The empty action means nothing follows when the ad closes.
            showAdThenRun(() -> { }, 1);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The check keeps the newer screen when the old one is destroyed after the next has
        // already resumed, as happens when one activity replaces another.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

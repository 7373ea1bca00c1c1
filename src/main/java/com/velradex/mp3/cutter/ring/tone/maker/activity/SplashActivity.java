/*
 * Shows a splash screen while a timer ticking once a second decides when to open TabsActivity.
 * onCreate may finish at once when a launcher intent arrives and this activity is not the task
 * root. Otherwise it starts ads if consent is given and schedules ticks from time zero. Each tick
 * increments elapsedTicks on the timer thread and posts checkNavigation to the UI thread.
 * checkNavigation cancels and nulls the timer once it opens the tabs or shows an ad. onPause
 * cancels the timer, and onResume schedules a new one only while the field is not null, keeping
 * the tick count.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.mp3.cutter.ring.tone.maker.application.Mp3CutterApplication;

import app.res.ids.LayoutIds;

import network.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set in onPause so that onResume restarts the ticks only after a real pause, not after
     * onCreate.
     */
    boolean paused;
    /**
     * The first tick fires immediately, so tick 2 arrives about one second after scheduling and
     * tick 6 about five seconds after.
     */
    int elapsedTicks = 0;
    /**
     * Nulled once navigation is decided. onResume then creates no new timer.
     */
    Timer timer = new Timer();

    /**
     * With ads off or no network, tabs open from the second tick. When online with ads on, a
     * loaded ad is shown and the timer stops. Otherwise, from tick 6, navigation continues
     * through continueAfterAd. A null timer means navigation was already decided, so a check that
     * was queued behind it does not navigate again.
     */
    private void checkNavigation() {
        if (!Mp3CutterApplication.getInstance().getConsentManager().isConsentGiven()) {
            try {
                if (elapsedTicks >= 2 && timer != null) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    openTabs();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            if (Mp3CutterApplication.getInstance().getAdsManager().isAdLoaded()) {
                Mp3CutterApplication.getInstance().getAdsManager().showAd();
                try {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (elapsedTicks >= 6 && timer != null) {
                try {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    Mp3CutterApplication.getInstance().getAdsManager().continueAfterAd(() -> openTabs(), 0);

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else {
            try {
                if (elapsedTicks >= 2 && timer != null) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    openTabs();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * The splash finishes 2000 ms after TabsActivity starts, not immediately.
     */
    private void openTabs() {
        try {
            startActivity(new Intent(getApplicationContext(), TabsActivity.class));
            new Handler(Looper.getMainLooper()).postDelayed(this::finish, 2000L);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Runs on the timer thread, so only the counter changes here. The checks and any navigation
     * run on the UI thread.
     */
    private void onTimerTick() {
        try {
            elapsedTicks++;
            runOnUiThread(() -> checkNavigation());

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher intent that finds this activity not at the task root closes the splash at
        // once, uncovering whatever is beneath it in the task.
        if (!isTaskRoot()) {
            try {
                Intent intent = getIntent();
                String action = getIntent().getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                    // onPause does not run for a screen finished here, so the timer is cancelled now.
                    timer.cancel();
                    finish();
                    return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // With consent, the ad manager is initialized before the first tick, so checkNavigation
        // can find an ad already loaded.
        if (Mp3CutterApplication.getInstance().getConsentManager().isConsentGiven()) {
            Mp3CutterApplication.getInstance().getAdsManager().initialize();
            if (Mp3CutterApplication.getInstance().getAdsManager().shouldLoadAd()) {
                Mp3CutterApplication.getInstance().getAdsManager().loadAd();
            }
        }
        setContentView(LayoutIds.activity_splash);
        try {
            // Zero delay with a 1000 ms period. The first check runs right away.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTimerTick();
                }
            }, 0, 1000);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            paused = true;
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (paused) {
            try {
                // A cancelled Timer cannot take new tasks, so a fresh one is made. A null field
                // means navigation already happened, so nothing is scheduled.
                if (timer != null) {
                    timer = new Timer();
                }
                if (timer != null) {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            onTimerTick();
                        }
                    }, 0, 1000);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}

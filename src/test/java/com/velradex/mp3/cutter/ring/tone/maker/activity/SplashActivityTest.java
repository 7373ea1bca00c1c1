/*
 * Runs SplashActivity under a hand-driven timer and checks which tick opens TabsActivity. The
 * second tick opens it without consent or when offline, the first when consent is given and an ad
 * has loaded, and the sixth when consent is given but no ad comes. Static switches on MobileAds
 * and UserMessagingPlatform set consent and ad fill, and are cleared after each test. Ticks run
 * either one at a time on the main thread or back to back from other threads, and either way the
 * main screen must open exactly once. A launcher start that is not the task root just finishes.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.velradex.mp3.cutter.ring.tone.maker.application.Mp3CutterApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import consent.ConsentManager;

/** The splash timer's branches, by consent, network and a loaded ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void resetStandIns() {
        // These statics live for the whole test run, so leaving them set would change the outcome
        // of later tests.
        MobileAds.fillForTests = false;
        UserMessagingPlatform.grantForTests = false;
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Stands in for the splash's one-second timer so that the test gives each tick itself. */
    private static class Ticks extends Timer {
        /**
         * The splash's repeating task, kept by schedule; it stays null until the splash schedules.
         */
        TimerTask task;

        Ticks() {
            // true makes the timer's thread a daemon, so it cannot keep the run alive; no task is
            // ever handed to that thread.
            super(true);
        }

        @Override
        public void schedule(TimerTask task, long delay, long period) {
            this.task = task;
        }

        /** Gives n ticks from another thread, as the timer does when the main thread lags; returns what started once it catches up. */
        Intent lateTicks(Activity splash, int n) throws InterruptedException {
            // Each tick runs to its end on its own thread before the next starts. The main looper
            // is not idled in between, so all n ticks post their work before any of it runs.
            for (int i = 0; i < n; i++) {
                Thread timerThread = new Thread(task);
                timerThread.start();
                timerThread.join();
            }
            // One idle runs everything the ticks posted. The returned start is the first one
            // recorded, and callers check that no second start follows.
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(splash).getNextStartedActivity();
        }

        /** Gives n ticks, each handed to the main thread as the timer thread hands it; returns what started. */
        Intent tick(Activity splash, int n) {
            for (int i = 0; i < n; i++) {
                // The task runs on the test thread, and the idle then handles whatever it posted
                // before the next tick.
                task.run();
                shadowOf(Looper.getMainLooper()).idle();
            }
            return shadowOf(splash).getNextStartedActivity();
        }
    }

    /** Consent as the main screen's consent check gives it (a test's own switch on the stand-in). */
    private static void giveConsent() {
        UserMessagingPlatform.grantForTests = true;
        // Any plain activity can host the consent request; the assertion checks that the app's own
        // consent manager recorded the answer.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager.getInstance(any).requestConsent(any, info -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Mp3CutterApplication.getInstance().getConsentManager().isConsentGiven());
    }

    private final Ticks ticks = new Ticks();

    private SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcherIntent());
        // The timer is set once the activity object exists but before setup runs onCreate, so the
        // splash schedules on Ticks.
        controller.get().timer = ticks;
        return controller.setup().get();
    }

    @Test
    public void opensTheMainScreenOnTheSecondTickAndFinishes() {
        SplashActivity splash = launch();
        assertNull(ticks.tick(splash, 1));
        Intent main = ticks.tick(splash, 1);
        assertEquals(TabsActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(splash.isFinishing());
        // The splash does not finish when the main screen starts, but within the next 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSecondLauncherStartJustCloses() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcherIntent());
        // Not being task root means an instance is already running, and create alone must finish
        // this one.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withConsentALoadedAdIsShownThenTheMainScreenOpens() {
        giveConsent();
        MobileAds.fillForTests = true;
        SplashActivity splash = launch();
        // The ad closes at once (the stand-in shows nothing), and the ad's close opens the main screen.
        Intent main = ticks.tick(splash, 1);
        assertEquals(TabsActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withConsentAndNoAdTheMainScreenWaitsForTheSixthTick() {
        giveConsent();
        SplashActivity splash = launch();
        // With consent and no ad, five ticks start nothing, and the sixth gives up waiting for the
        // ad.
        assertNull(ticks.tick(splash, 5));
        Intent main = ticks.tick(splash, 1);
        assertEquals(TabsActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void withConsentButOfflineTheSecondTickOpensTheMainScreenWithoutTheAd() {
        giveConsent();
        MobileAds.fillForTests = true;
        ConnectivityManager connectivity = (ConnectivityManager) Mp3CutterApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertNull(ticks.tick(splash, 1));
        Intent main = ticks.tick(splash, 1);
        assertEquals(TabsActivity.class.getName(), main.getComponent().getClassName());
        // Offline, the ad is not shown, so it is still loaded when the main screen opens.
        assertTrue(Mp3CutterApplication.getInstance().getAdsManager().isAdLoaded());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void withConsentAndNoAdTwoLateChecksPastTheSixthTickOpenTheMainScreenOnce() throws Exception {
        giveConsent();
        SplashActivity splash = launch();
        assertNull(ticks.tick(splash, 5));
        // Ticks six and seven both reach the main thread before it runs either of them, yet only
        // one may start the main screen.
        assertEquals(TabsActivity.class.getName(), ticks.lateTicks(splash, 2).getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void twoLateChecksPastTheSecondTickOpenTheMainScreenOnce() throws Exception {
        SplashActivity splash = launch();
        // Without consent, the same race happens at the first and second ticks.
        assertEquals(TabsActivity.class.getName(), ticks.lateTicks(splash, 2).getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

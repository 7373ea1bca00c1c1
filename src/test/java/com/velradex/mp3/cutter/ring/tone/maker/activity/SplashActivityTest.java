package com.velradex.mp3.cutter.ring.tone.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void opensTheMainScreenOnTheSecondTickAndFinishes() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        SplashActivity splash = controller.get();
        long started = System.currentTimeMillis();
        // The timer ticks on its own thread and posts to the main looper.
        for (int i = 0; i < 60 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ticks come every second from 0, so the second one lands about a second in.
        assertTrue(System.currentTimeMillis() - started >= 900);
        assertEquals(TabsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSecondLauncherStartJustCloses() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcherIntent());
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
    }
}

/*
 * Follows consent and ads through the real screens, with static switches on UserMessagingPlatform
 * and MobileAds deciding whether consent is granted and whether ads fill. Granting consent must
 * store can_request_ads, load the native ad and the interstitial, and put an AdView in the banner
 * container. With that preference already set, a later grant must load nothing, and without
 * consent no banner or native ad appears. A loaded interstitial is taken and shown when a Library
 * song is tapped, and the editor opens only after the looper runs.
 */
package com.velradex.mp3.cutter.ring.tone.maker.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.velradex.mp3.cutter.ring.tone.maker.activity.RingtoneEditActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.SplashActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.TabsActivity;
import com.velradex.mp3.cutter.ring.tone.maker.application.Mp3CutterApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ids.ViewIds;
import testsupport.Host;
import testsupport.Ui;

/** Consent, banner and interstitial through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {

    @After
    public void resetStandIns() {
        MobileAds.fillForTests = false;
        UserMessagingPlatform.grantForTests = false;
    }

    /**
     * The splash here keeps its real timer, which ticks on its own thread. The helper idles the
     * main looper every 20 ms of wall-clock time until a start is recorded, or returns null once
     * timeoutMs has passed.
     */
    private static Intent waitForStart(Activity from, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private static AdsManager ads() {
        return Mp3CutterApplication.getInstance().getAdsManager();
    }

    @Test
    public void fromTheStartTheOverlayGoesOnTheConsentAnswerAndTheBannerStaysEmpty() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // 5000 ms leaves room for the second tick that opens the main screen without consent.
        Intent main = waitForStart(splash, 5000);
        // Built from the splash's own intent, as the launcher flow would build it.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, main).setup().get();
        Ui.settle();
        // checkConsent shows the overlay before asking; only the consent answer hides it.
        assertEquals(View.GONE, tabs.findViewById(ViewIds.loading_layout).getVisibility());
        assertEquals(0, ((ViewGroup) tabs.findViewById(ViewIds.ad_container)).getChildCount());
        assertFalse(Mp3CutterApplication.getInstance().getConsentManager().isConsentGiven());
        assertNull(ads().getAdManager().getNativeAd());
    }

    @Test
    public void grantedConsentInitializesAdsAndLoadsTheBannerOncePerInstall() {
        UserMessagingPlatform.grantForTests = true;
        MobileAds.fillForTests = true;
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Ui.settle();
        // The preference records that ads may be requested; the next test shows that a grant
        // arriving with it already set loads nothing.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(tabs).getBoolean("can_request_ads", false));
        assertEquals(View.GONE, tabs.findViewById(ViewIds.loading_layout).getVisibility());
        assertNotNull(ads().getAdManager().getNativeAd());
        assertTrue(ads().isAdLoaded());
        ViewGroup banner = tabs.findViewById(ViewIds.ad_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void aLaterConsentAnswerDoesNotInitializeOrLoadAgain() {
        PreferenceManager.getDefaultSharedPreferences(Mp3CutterApplication.getInstance()).edit()
                .putBoolean("can_request_ads", true).commit();
        UserMessagingPlatform.grantForTests = true;
        MobileAds.fillForTests = true;
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Ui.settle();
        assertEquals(View.GONE, tabs.findViewById(ViewIds.loading_layout).getVisibility());
        // With can_request_ads already true, the grant finds nothing new, so no native ad and no
        // banner appear.
        assertNull(ads().getAdManager().getNativeAd());
        assertEquals(0, ((ViewGroup) tabs.findViewById(ViewIds.ad_container)).getChildCount());
    }

    @Test
    public void aLoadedInterstitialIsShownBeforeTheEditorOpens() {
        Host.install();
        Host.addAudio(Host.sampleMp3("Soft_Chime.mp3"), "Soft Chime", "Night Choir", "Tones", 185000, true, "Music");
        Host.grantPermissions();
        UserMessagingPlatform.grantForTests = true;
        MobileAds.fillForTests = true;
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Ui.settle();
        assertTrue(ads().isAdLoaded());

        RecyclerView list = tabs.findViewById(ViewIds.recycler_view2);
        // Tapping the row must first show the interstitial rather than open the editor.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.li_songItem).performClick();
        // The ad is on screen: taken from the manager, the editor not yet opened.
        assertFalse(ads().isAdLoaded());
        assertNull(shadowOf(tabs).getNextStartedActivity());

        // The ad closes at once here, and running the looper delivers that close, which starts the
        // editor.
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(tabs).getNextStartedActivity();
        assertEquals(RingtoneEditActivity.class.getName(), editor.getComponent().getClassName());
    }
}

/*
 * Runs Mobile Ads SDK initialization on a thread of its own and then reports success or failure to
 * an optional callback, which release can detach at any time. Two static string arrays of six
 * entries each sit alongside it for other screens to read.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import callbacks.AdLoadCallback;

/**
 * Starts the Mobile Ads SDK off the main thread and reports the outcome through the callback.
 * Also holds the exit page's built-in list of apps, used when no exit-ads file is there.
 */
public class AdInitThread extends Thread {

    /**
     * Every entry is a market: URI, which the Play Store app opens directly; the array has the
     * same length as fallbackAppNames.
     */
    public static final String[] fallbackPlayStoreLinks = {
            "market://details?id=com.velradex.mp3.cutter.ring.tone.maker",
            "market://details?id=com.velradex.mp3.cutter.ring.tone.maker",
            "market://details?id=com.velradex.mp3.cutter.ring.tone.maker",
            "market://details?id=com.velradex.mp3.cutter.ring.tone.maker",
            "market://details?id=com.velradex.mp3.cutter.ring.tone.maker",
            "market://details?id=com.velradex.mp3.cutter.ring.tone.maker"
    };

    public static final String[] fallbackAppNames = {
            "MP3 Cutter",
            "Ringtone Maker",
            "Alarm Tone Maker",
            "Notification Sounds",
            "Contact Ringtones",
            "Audio Trimmer"
    };

    private final Context context;
    /**
     * Not final, so that release can detach it while run may still be in progress.
     */
    private AdLoadCallback callback;

    public AdInitThread(Context context, AdLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // This runs on the new thread, so the callbacks below also run here and not on the
            // main thread; they must not touch views directly.
            MobileAds.initialize(context);
            // onAdsLoaded fires as soon as initialize returns without throwing.
            if (callback != null) callback.onAdsLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from initialize, or from onAdsLoaded itself, lands here, so an
            // onAdsLoaded that throws is followed by onAdsFailed.
            if (callback != null) callback.onAdsFailed();
        }
    }

    public void release() {
        // After this, run reports to no callback; the context reference is still held.
        callback = null;
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a banner view that never fills
// unless a test sets MobileAds.fillForTests.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdView extends ViewGroup {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** The stand-in asks no ad server, so the unit and the size go unused. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main thread, as the SDK does; with no fill there is no answer to give. */
    public void loadAd(AdRequest adRequest) {
        // Without fill the listener hears nothing, while the SDK calls onAdFailedToLoad.
        if (MobileAds.fillForTests) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adListener != null) adListener.onAdLoaded();
            });
        }
    }

    public void destroy() {
        adListener = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}

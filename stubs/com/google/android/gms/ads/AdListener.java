// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): banner events.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded is declared; the SDK's listener also has onAdFailedToLoad, onAdOpened and
 * onAdClosed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}

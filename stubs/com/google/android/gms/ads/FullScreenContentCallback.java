// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): events of a full-screen ad.
package com.google.android.gms.ads;

/**
 * Only dismissal exists; the SDK's callback also reports showing, failure to show, impressions and
 * clicks.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}

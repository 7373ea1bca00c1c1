// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.nativead): a native ad without assets.
package com.google.android.gms.ads.nativead;

/**
 * No asset getters such as getHeadline or getIcon, which the SDK's ad has.
 */
public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public void destroy() {
    }
}

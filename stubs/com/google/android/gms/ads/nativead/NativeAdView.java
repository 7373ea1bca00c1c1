// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.nativead): the frame the app's
// native ad layouts are built in.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in's native ads have no assets to put on the view. */
    public void setNativeAd(NativeAd nativeAd) {
    }

    public void destroy() {
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no network, no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Only a test sets this: then every ad request of this stand-in fills. The app never sets it. */
    public static boolean fillForTests = false;

    public static void initialize(Context context) {
        // Nothing to start: the stand-in serves no ads.
    }
}

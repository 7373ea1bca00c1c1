/*
 * Wraps AdLoader so callers can request native ads by unit id. Each ad either goes to the caller's
 * own callback or, through preloadNativeAd, into one field that getNativeAd reads.
 * populateNativeAdView binds an ad to a view, and release destroys only the stored ad.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads native ads and holds one of its own, loaded ahead for the screens that show one at once.
 * An ad handed to a caller's callback belongs to that caller; the held one stays here.
 */
public class AdManager {

    /** Gets a loaded native ad; called on the main thread, only when one loads. */
    public interface NativeAdCallback {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final Context context;
    /**
     * Null until a preload finishes; each later preload replaces it.
     */
    private NativeAd nativeAd;

    public AdManager(Context context) {
        this.context = context;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void loadNativeAd(String unitId, NativeAdCallback callback) {
        try {
            // A new loader is built for every call, and no failure listener is attached, so a load
            // that fails calls nothing back.
            AdLoader adLoader = new AdLoader.Builder(context, unitId)
                    .forNativeAd(callback::onNativeAdLoaded)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            // Errors thrown while building or starting the request are only logged, and the
            // callback is never called for them.
            e.printStackTrace();
        }
    }

    /** Loads the ad held here, for getNativeAd. */
    public void preloadNativeAd(String unitId) {
        loadNativeAd(unitId, ad -> nativeAd = ad);
    }

    public void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        // Only attaches the ad to the view; no headline, media or other asset views are set here.
        nativeAdView.setNativeAd(nativeAd);
    }

    public void release() {
        if (nativeAd != null) {
            // Ads handed out through loadNativeAd callbacks are never touched here.
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}

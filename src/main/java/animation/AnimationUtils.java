/*
 * Holds shared interpolator instances and an integer linear interpolation helper. The class is
 * abstract and every member is static, so callers use it without an instance.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class AnimationUtils {
    /**
     * Each constant is a single instance shared by every caller.
     */
    public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final TimeInterpolator EASING_INTERPOLATOR = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final TimeInterpolator EASE_IN_INTERPOLATOR = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    public static final TimeInterpolator EASE_OUT_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * The scaled difference is rounded, so lerp(0, 10, 0.25f) gives 3 (2.5 rounds up). Fractions
     * outside 0..1 extrapolate past either end.
     */
    public static int lerp(int paramInt1, int paramInt2, float paramFloat) {
        // Halves round toward positive infinity, so lerp(10, 0, 0.25f) gives 8 (-2.5 rounds to
        // -2), and lerp(10, 20, -0.5f) extrapolates to 5.
        return paramInt1 + Math.round(paramFloat * (paramInt2 - paramInt1));
    }
}

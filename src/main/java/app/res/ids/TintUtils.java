/*
 * Tints a Drawable with a solid color in SRC_ATOP mode, choosing between the BlendMode API and the
 * older PorterDuff mode according to PermissionUtil.isBlendModeSupported().
 */
package app.res.ids;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public abstract class TintUtils {

    public static void applyTint(Drawable drawable, int color) {
        // BlendMode and BlendModeColorFilter exist only from API 29, so this branch must only be
        // taken where the check reports support; the PorterDuff overload gives the same SRC_ATOP
        // result on older releases.
        if (PermissionUtil.isBlendModeSupported()) {
            BlendModeSupport.check();
            drawable.setColorFilter(ColorFilters.create(color, BlendMode.SRC_ATOP));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Marks the path that needs API 29, where BlendMode exists.
     */
    private static class BlendModeSupport {
        static void check() {
        }
    }

    private static class ColorFilters {
        /**
         * Wraps the BlendModeColorFilter constructor so the API 29 types are only touched inside
         * this helper.
         */
        static ColorFilter create(int color, BlendMode mode) {
            return new BlendModeColorFilter(color, mode);
        }
    }
}

package app.res.ids;

import android.graphics.BlendMode;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Both branches tint with SRC_ATOP; the PorterDuff overload serves platforms failing the BlendMode
 * check.
 */
public abstract class TintUtils {

    public static void applyTint(Drawable drawable, int color) {
        if (PermissionUtil.isBlendModeSupported()) {
            BlendModeSupport.check();
            drawable.setColorFilter(ColorFilters.create(color, BlendMode.SRC_ATOP));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}

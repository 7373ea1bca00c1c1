package app.res.ids;

/**
 * Value is 0x7F0F00CD in decimal; keep both equal.
 */
public abstract class DrawableIds {
    public static int DRAWABLE_7F0F00CD = 2131689677;
}

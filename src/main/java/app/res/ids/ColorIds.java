/*
 * Keeps color resource ids in public static ints; none is final, so any code may reassign one and
 * every later reader sees the new value.
 */
package app.res.ids;

public abstract class ColorIds {
    /**
     * These literal values stay fixed even if the resources are rebuilt with other ids, unlike the
     * R-based fields further down.
     */
    public static int COLOR_7F050000 = 2131034112;
    public static int COLOR_7F050001 = 2131034113;
    public static int COLOR_7F050002 = 2131034114;
    public static int COLOR_7F050003 = 2131034115;
    public static int COLOR_7F050004 = 2131034116;
    public static int COLOR_7F050029 = 2131034153;
    public static int COLOR_7F05002A = 2131034154;
    public static int COLOR_7F050049 = 2131034185;
    public static int COLOR_7F050061 = 2131034209;
    public static int COLOR_7F0500A7 = 2131034279;
    /**
     * Each field from here on copies its R.color value once, when ColorIds is first initialized.
     */
    public static int colorAccent = R.color.colorAccent;
    public static int colorPrimary = R.color.colorPrimary;
    public static int colorPrimaryDark = R.color.colorPrimaryDark;
    public static int dialog_background = R.color.dialog_background;
    public static int icon_pressed = R.color.icon_pressed;
    public static int pressed_tint = R.color.pressed_tint;
}

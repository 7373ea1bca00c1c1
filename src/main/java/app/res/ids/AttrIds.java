/*
 * Keeps resource ids in mutable public static ints: three hold fixed numeric values and three copy
 * R.anim values when the class is first initialized.
 */
package app.res.ids;

public abstract class AttrIds {
    public static int ATTR_7F01000C = 2130771980;
    public static int ATTR_7F01001D = 2130771997;
    public static int ATTR_7F010021 = 2130772001;
    public static int anim_star = R.anim.anim_star;
    public static int anim_zoom = R.anim.anim_zoom;
    public static int fade_in = R.anim.fade_in;
}

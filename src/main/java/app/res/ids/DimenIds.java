/*
 * Despite the class name, holds three literal ids and two ids read from R.drawable, not dimension
 * resources.
 */
package app.res.ids;

public abstract class DimenIds {
    public static int DIMEN_7F0700BE = 2131165374;
    public static int DIMEN_7F0700C1 = 2131165377;
    public static int DIMEN_7F0700C2 = 2131165378;
    public static int paused_icon = R.drawable.paused_icon;
    public static int playing_icon = R.drawable.playing_icon;
}

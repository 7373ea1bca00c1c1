/*
 * Holds one literal resource id and four ids read from R.drawable, among them two separate play
 * and pause icon pairs.
 */
package app.res.ids;

public abstract class DrawableIds {
    public static int DRAWABLE_7F0F00CD = 2131689677;
    public static int audiofx__ar_ic_controller_pause_t = R.drawable.audiofx__ar_ic_controller_pause_t;
    public static int audiofx__ar_ic_controller_play_t = R.drawable.audiofx__ar_ic_controller_play_t;
    public static int ic_pause = R.drawable.ic_pause;
    public static int ic_play = R.drawable.ic_play;
}

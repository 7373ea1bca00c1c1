/*
 * Holds one literal drawable id; it shares its simple name with app.res.ids.DrawableIds, so
 * imports must pick the package.
 */
package ids;

public abstract class DrawableIds {
    public static int DRAWABLE_7F0801E6 = 2131231206;
}

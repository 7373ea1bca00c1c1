/*
 * Holds one literal id and a copy of R.menu.menu_tabs taken when the class is first initialized.
 */
package app.res.ids;

/**
 * @noinspection unused
 */
public abstract class MiscIds {
    public static int MISC_7F0C0001 = 2131492865;
    public static int menu_tabs = R.menu.menu_tabs;
}

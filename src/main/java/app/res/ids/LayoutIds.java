/*
 * Keeps layout resource ids in mutable public static ints: a block of literal values followed by a
 * block that copies R.layout values when the class is first initialized. Callers pass them to
 * calls such as setContentView, as RenameDialog does with LAYOUT_RENAME_DIALOG.
 */
package app.res.ids;

public abstract class LayoutIds {
    /**
     * The literal values are fixed here; a rebuild that assigns different layout ids leaves each
     * one naming whatever layout then holds that number.
     */
    public static int LAYOUT_7F0B001C = 2131427356;
    public static int LAYOUT_7F0B001D = 2131427357;
    public static int LAYOUT_7F0B0021 = 2131427361;
    public static int LAYOUT_7F0B0022 = 2131427362;
    public static int LAYOUT_7F0B0023 = 2131427363;
    public static int LAYOUT_7F0B0024 = 2131427364;
    public static int LAYOUT_7F0B0026 = 2131427366;
    public static int LAYOUT_7F0B0035 = 2131427381;
    public static int LAYOUT_7F0B0037 = 2131427383;
    public static int LAYOUT_7F0B0038 = 2131427384;
    public static int LAYOUT_7F0B0039 = 2131427385;
    /**
     * RenameDialog inflates this layout and then looks up ViewIds.VIEW_RENAME_INPUT,
     * VIEW_OK_BUTTON and VIEW_CANCEL_BUTTON in it, so those views have to exist in the layout this
     * id names.
     */
    public static int LAYOUT_RENAME_DIALOG = 2131427386;
    public static int LAYOUT_7F0B003B = 2131427387;
    public static int LAYOUT_7F0B003C = 2131427388;
    public static int LAYOUT_7F0B003D = 2131427389;
    public static int LAYOUT_7F0B003F = 2131427391;
    public static int LAYOUT_7F0B0042 = 2131427394;
    public static int LAYOUT_7F0B0043 = 2131427395;
    public static int LAYOUT_7F0B005B = 2131427419;
    public static int LAYOUT_7F0B005C = 2131427420;
    public static int LAYOUT_7F0B005D = 2131427421;
    public static int LAYOUT_7F0B0061 = 2131427425;
    public static int LAYOUT_7F0B0062 = 2131427426;
    public static int LAYOUT_7F0B0063 = 2131427427;
    public static int LAYOUT_7F0B0065 = 2131427429;
    /**
     * Each field from here on reads its value from R.layout during class initialization.
     */
    public static int activity_folder = R.layout.activity_folder;
    public static int activity_ringtone_set = R.layout.activity_ringtone_set;
    public static int activity_song_search = R.layout.activity_song_search;
    public static int activity_splash = R.layout.activity_splash;
    public static int activity_tabs = R.layout.activity_tabs;
    public static int choose_contact = R.layout.choose_contact;
    public static int contact_row = R.layout.contact_row;
    public static int dialog_credits = R.layout.dialog_credits;
    public static int dialog_ringtone_options = R.layout.dialog_ringtone_options;
    /**
     * Field names need not match resource names: folderFragment and folderItem read
     * R.layout.folder_fragment and R.layout.folder_item.
     */
    public static int folderFragment = R.layout.folder_fragment;
    public static int folderItem = R.layout.folder_item;
    public static int folder_song_item = R.layout.folder_song_item;
    public static int fragment_ringtones = R.layout.fragment_ringtones;
    public static int item_ringtone = R.layout.item_ringtone;
    public static int item_song = R.layout.item_song;
    public static int layout_new = R.layout.layout_new;
    public static int layout_rateapp = R.layout.layout_rateapp;
    public static int list3music = R.layout.list3music;
    public static int list_item_ringtone = R.layout.list_item_ringtone;
    public static int native_ad = R.layout.native_ad;
    public static int native_ad_layout = R.layout.native_ad_layout;
}

/*
 * Keeps string resource ids in mutable public static ints: a block of literal values and a block
 * that copies R.string values when the class is first initialized. Callers resolve them through
 * Resources.getString or similar calls, as RenameDialog does with STRING_RENAME_ENTRY.
 */
package app.res.ids;

public abstract class StringIds {
    /**
     * These literals are fixed numbers; if the string resources are regenerated with different
     * ids, each one resolves to whatever string then owns that number, or fails to resolve.
     */
    public static int STRING_7F0E0081 = 2131624065;
    public static int STRING_7F0E0094 = 2131624084;
    public static int STRING_7F0E0096 = 2131624086;
    public static int STRING_7F0E0097 = 2131624087;
    public static int STRING_7F0E0099 = 2131624089;
    public static int STRING_7F0E009B = 2131624091;
    public static int STRING_7F0E00A2 = 2131624098;
    public static int STRING_7F0E00B1 = 2131624113;
    public static int STRING_7F0E00B3 = 2131624115;
    public static int STRING_7F0E00B6 = 2131624118;
    public static int STRING_7F0E00B8 = 2131624120;
    public static int STRING_7F0E00BC = 2131624124;
    public static int STRING_7F0E00BD = 2131624125;
    public static int STRING_7F0E00BF = 2131624127;
    public static int STRING_7F0E00C0 = 2131624128;
    /**
     * RenameDialog reads this string through Resources.getString inside its constructor's try
     * block, so a missing resource throws Resources.NotFoundException there and the dialog's catch
     * prints it.
     */
    public static int STRING_RENAME_ENTRY = 2131624130;
    public static int STRING_7F0E00C6 = 2131624134;
    public static int STRING_7F0E00C9 = 2131624137;
    /**
     * The literals are not kept in numeric order; a field's position in the list has no effect on
     * its value.
     */
    public static int STRING_7F0E0027 = 2131623975;
    public static int STRING_7F0E0028 = 2131623976;
    public static int STRING_7F0E0029 = 2131623977;
    public static int STRING_7F0E002B = 2131623979;
    public static int STRING_7F0E002C = 2131623980;
    public static int STRING_7F0E002D = 2131623981;
    public static int STRING_7F0E002E = 2131623982;
    public static int STRING_7F0E0032 = 2131623986;
    public static int STRING_7F0E0033 = 2131623987;
    public static int STRING_7F0E0035 = 2131623989;
    public static int STRING_7F0E0036 = 2131623990;
    public static int STRING_7F0E003B = 2131623995;
    public static int STRING_7F0E0056 = 2131624022;
    public static int STRING_7F0E0057 = 2131624023;
    public static int STRING_7F0E0059 = 2131624025;
    public static int STRING_7F0E005B = 2131624027;
    public static int STRING_7F0E0060 = 2131624032;
    public static int STRING_7F0E0068 = 2131624040;
    public static int STRING_7F0E0069 = 2131624041;
    public static int STRING_7F0E0073 = 2131624051;
    public static int STRING_7F0E0078 = 2131624056;
    public static int STRING_7F0E007A = 2131624058;
    public static int STRING_7F0E007B = 2131624059;
    public static int STRING_7F0E007D = 2131624061;
    public static int STRING_7F0E007E = 2131624062;
    public static int STRING_7F0E0080 = 2131624064;
    /**
     * Java names are case-sensitive, so Pause and pause, like Play and play further down, are
     * separate fields reading separate R.string entries.
     */
    public static int Pause = R.string.Pause;
    public static int Play = R.string.Play;
    /**
     * Each field from here on reads its value from R.string during class initialization, so it
     * tracks the current resource build.
     */
    public static int alarm_set = R.string.alarm_set;
    public static int alarm_set_message = R.string.alarm_set_message;
    public static int app_not_found = R.string.app_not_found;
    public static int app_store_url = R.string.app_store_url;
    public static int banner_ad_unit_id = R.string.banner_ad_unit_id;
    public static int choose_contact_title = R.string.choose_contact_title;
    public static int contact_ringtone_set = R.string.contact_ringtone_set;
    public static int error_sync = R.string.error_sync;
    public static int give_feedback = R.string.give_feedback;
    public static int more_apps_url = R.string.more_apps_url;
    public static int native_ad_unit_id = R.string.native_ad_unit_id;
    public static int navigation_drawer_close = R.string.navigation_drawer_close;
    public static int navigation_drawer_open = R.string.navigation_drawer_open;
    public static int notification_set = R.string.notification_set;
    public static int notification_set_message = R.string.notification_set_message;
    public static int pause = R.string.pause;
    public static int paused_description = R.string.paused_description;
    public static int permission_rationale = R.string.permission_rationale;
    public static int play = R.string.play;
    public static int playback_error = R.string.playback_error;
    public static int playing_description = R.string.playing_description;
    public static int provider_authority = R.string.provider_authority;
    public static int rate_now = R.string.rate_now;
    public static int rate_play_store_link = R.string.rate_play_store_link;
    public static int ringtone_set = R.string.ringtone_set;
    public static int ringtone_set_message = R.string.ringtone_set_message;
    public static int share_subject = R.string.share_subject;
    public static int share_text = R.string.share_text;
    public static int toolbar_title = R.string.toolbar_title;
}

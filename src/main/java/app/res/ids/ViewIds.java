/*
 * Keeps view ids in public static ints that are not final: a long block of literal values and then
 * a block that copies each R.id value when the class is first initialized. Because the fields are
 * not constants, code cannot use them as switch case labels, and any reassignment is seen by every
 * later reader.
 */
package app.res.ids;

public abstract class ViewIds {
    /**
     * RenameDialog finds its cancel button with this id on the layout from
     * LayoutIds.LAYOUT_RENAME_DIALOG; if that layout has no view with this id, findViewById
     * returns null and the next setOnClickListener throws inside the dialog's try block, which
     * prints the error.
     */
    public static int VIEW_CANCEL_BUTTON = 2131230855;
    /**
     * Literal fields are not in numeric order; only each assigned value matters, not its position.
     */
    public static int VIEW_7F08018E = 2131231118;
    public static int VIEW_7F080095 = 2131230869;
    public static int VIEW_7F08018F = 2131231119;
    public static int VIEW_7F080099 = 2131230873;
    public static int VIEW_7F080190 = 2131231120;
    public static int VIEW_7F0800A0 = 2131230880;
    public static int VIEW_7F080191 = 2131231121;
    public static int VIEW_7F0800A9 = 2131230889;
    public static int VIEW_7F080192 = 2131231122;
    public static int VIEW_7F0800AA = 2131230890;
    public static int VIEW_7F080193 = 2131231123;
    public static int VIEW_7F0800C7 = 2131230919;
    public static int VIEW_7F080194 = 2131231124;
    public static int VIEW_7F0800C8 = 2131230920;
    public static int VIEW_7F0801A6 = 2131231142;
    public static int VIEW_7F0800CB = 2131230923;
    public static int VIEW_7F0801A7 = 2131231143;
    public static int VIEW_7F0800D0 = 2131230928;
    public static int VIEW_7F0801B0 = 2131231152;
    /**
     * RenameDialog prefills this field with the title and, on OK, sends its text through the
     * caller's Message.
     */
    public static int VIEW_RENAME_INPUT = 2131230929;
    public static int VIEW_7F0801BF = 2131231167;
    public static int VIEW_7F0800D8 = 2131230936;
    public static int VIEW_7F0801C5 = 2131231173;
    public static int VIEW_7F0800D9 = 2131230937;
    public static int VIEW_7F0801CD = 2131231181;
    public static int VIEW_7F0800DA = 2131230938;
    public static int VIEW_7F0801CF = 2131231183;
    public static int VIEW_7F0800DB = 2131230939;
    public static int VIEW_7F0801D3 = 2131231187;
    public static int VIEW_7F0800DD = 2131230941;
    public static int VIEW_7F0801DD = 2131231197;
    public static int VIEW_7F0800E8 = 2131230952;
    public static int VIEW_7F0801EC = 2131231212;
    public static int VIEW_7F0800ED = 2131230957;
    public static int VIEW_7F0801ED = 2131231213;
    public static int VIEW_7F0800FB = 2131230971;
    public static int VIEW_7F0801F6 = 2131231222;
    public static int VIEW_7F080110 = 2131230992;
    public static int VIEW_7F0801F7 = 2131231223;
    public static int VIEW_7F080111 = 2131230993;
    public static int VIEW_7F0801F8 = 2131231224;
    public static int VIEW_7F080112 = 2131230994;
    public static int VIEW_7F08011A = 2131231002;
    public static int VIEW_7F08011F = 2131231007;
    public static int VIEW_7F080124 = 2131231012;
    public static int VIEW_7F08012C = 2131231020;
    public static int VIEW_7F08003F = 2131230783;
    public static int VIEW_7F080133 = 2131231027;
    public static int VIEW_7F080043 = 2131230787;
    public static int VIEW_7F08013B = 2131231035;
    public static int VIEW_7F080044 = 2131230788;
    public static int VIEW_7F08013D = 2131231037;
    public static int VIEW_7F080045 = 2131230789;
    public static int VIEW_7F080140 = 2131231040;
    public static int VIEW_7F080046 = 2131230790;
    public static int VIEW_7F080142 = 2131231042;
    public static int VIEW_7F080048 = 2131230792;
    public static int VIEW_7F080143 = 2131231043;
    public static int VIEW_7F080049 = 2131230793;
    public static int VIEW_7F080149 = 2131231049;
    public static int VIEW_7F08004A = 2131230794;
    public static int VIEW_7F08014D = 2131231053;
    public static int VIEW_7F08004B = 2131230795;
    public static int VIEW_7F08014F = 2131231055;
    public static int VIEW_7F08004F = 2131230799;
    public static int VIEW_7F080150 = 2131231056;
    public static int VIEW_7F08005B = 2131230811;
    public static int VIEW_7F080159 = 2131231065;
    public static int VIEW_7F08005C = 2131230812;
    public static int VIEW_7F08015A = 2131231066;
    public static int VIEW_7F08005D = 2131230813;
    public static int VIEW_7F08015B = 2131231067;
    public static int VIEW_7F08005E = 2131230814;
    public static int VIEW_7F08015C = 2131231068;
    public static int VIEW_7F08005F = 2131230815;
    public static int VIEW_7F08015D = 2131231069;
    public static int VIEW_7F080060 = 2131230816;
    /**
     * RenameDialog's OK handler on this view sends only text longer than two characters and then
     * dismisses the dialog.
     */
    public static int VIEW_OK_BUTTON = 2131231071;
    public static int VIEW_7F080061 = 2131230817;
    public static int VIEW_7F080160 = 2131231072;
    public static int VIEW_7F080062 = 2131230818;
    public static int VIEW_7F08016F = 2131231087;
    public static int VIEW_7F080063 = 2131230819;
    public static int VIEW_7F080173 = 2131231091;
    public static int VIEW_7F080064 = 2131230820;
    public static int VIEW_7F08017A = 2131231098;
    public static int VIEW_7F080065 = 2131230821;
    public static int VIEW_7F08017B = 2131231099;
    public static int VIEW_7F080066 = 2131230822;
    public static int VIEW_7F08017C = 2131231100;
    public static int VIEW_7F08006D = 2131230829;
    public static int VIEW_7F080183 = 2131231107;
    public static int VIEW_7F08006E = 2131230830;
    public static int VIEW_7F08018B = 2131231115;
    public static int VIEW_7F080075 = 2131230837;
    public static int VIEW_7F08018C = 2131231116;
    public static int VIEW_7F080076 = 2131230838;
    public static int VIEW_7F08018D = 2131231117;
    /**
     * Fields from here on take their values from R.id, so they follow the current resource build,
     * while the literals above keep their numbers even if the resources change.
     */
    public static int action_search = R.id.action_search;
    public static int ad_container = R.id.ad_container;
    public static int ad_layout = R.id.ad_layout;
    public static int alarm_button = R.id.alarm_button;
    public static int back_arrow = R.id.back_arrow;
    public static int back_button = R.id.back_button;
    public static int btn_refresh = R.id.btn_refresh;
    public static int contact_button = R.id.contact_button;
    public static int credits_url_text = R.id.credits_url_text;
    public static int drawer_layout = R.id.drawer_layout;
    public static int edit_layout = R.id.edit_layout;
    public static int emptyTextView = R.id.emptyTextView;
    /**
     * The exit_app_icon and exit_app_name fields form two runs numbered 1 to 6, each icon field
     * matched by the name field with the same number.
     */
    public static int exit_app_icon_1 = R.id.exit_app_icon_1;
    public static int exit_app_icon_2 = R.id.exit_app_icon_2;
    public static int exit_app_icon_3 = R.id.exit_app_icon_3;
    public static int exit_app_icon_4 = R.id.exit_app_icon_4;
    public static int exit_app_icon_5 = R.id.exit_app_icon_5;
    public static int exit_app_icon_6 = R.id.exit_app_icon_6;
    public static int exit_app_name_1 = R.id.exit_app_name_1;
    public static int exit_app_name_2 = R.id.exit_app_name_2;
    public static int exit_app_name_3 = R.id.exit_app_name_3;
    public static int exit_app_name_4 = R.id.exit_app_name_4;
    public static int exit_app_name_5 = R.id.exit_app_name_5;
    public static int exit_app_name_6 = R.id.exit_app_name_6;
    public static int folderList = R.id.folderList;
    public static int folderName = R.id.folderName;
    public static int folderRow = R.id.folderRow;
    public static int grantButton = R.id.grantButton;
    public static int home_button = R.id.home_button;
    /**
     * id_close_button and id_dialogClose, like back_arrow and back_button above, are separate R.id
     * entries, so each must match the id used in the layout being searched.
     */
    public static int id_close_button = R.id.id_close_button;
    public static int id_dialogClose = R.id.id_dialogClose;
    public static int id_rateButton = R.id.id_rateButton;
    public static int id_rating = R.id.id_rating;
    public static int id_reveal_layout = R.id.id_reveal_layout;
    public static int id_star = R.id.id_star;
    public static int iv_play = R.id.iv_play;
    public static int li_songItem = R.id.li_songItem;
    public static int loading_layout = R.id.loading_layout;
    public static int native_ad_view = R.id.native_ad_view;
    public static int nav_credits = R.id.nav_credits;
    public static int nav_more_apps = R.id.nav_more_apps;
    public static int nav_rate_us = R.id.nav_rate_us;
    public static int nav_share_app = R.id.nav_share_app;
    public static int nav_view = R.id.nav_view;
    public static int no_matches_text = R.id.no_matches_text;
    public static int notification_button = R.id.notification_button;
    public static int permission_button = R.id.permission_button;
    public static int play_button = R.id.play_button;
    public static int progress_bar = R.id.progress_bar;
    public static int recording_category = R.id.recording_category;
    public static int recording_date_time = R.id.recording_date_time;
    /**
     * recycler_view and recycler_view2 are distinct ids, so findViewById can tell two lists apart
     * within one layout.
     */
    public static int recycler_view = R.id.recycler_view;
    public static int recycler_view2 = R.id.recycler_view2;
    public static int root_layout = R.id.root_layout;
    public static int row_display_name = R.id.row_display_name;
    public static int row_ringtone = R.id.row_ringtone;
    public static int row_starred = R.id.row_starred;
    public static int search_button = R.id.search_button;
    public static int search_edit_text = R.id.search_edit_text;
    public static int search_filter = R.id.search_filter;
    /**
     * The set_*_button fields are distinct from the alarm_button, notification_button and
     * contact_button fields above; each reads its own R.id entry.
     */
    public static int set_alarm_button = R.id.set_alarm_button;
    public static int set_as_button = R.id.set_as_button;
    public static int set_contact_button = R.id.set_contact_button;
    public static int set_notification_button = R.id.set_notification_button;
    public static int set_ringtone_button = R.id.set_ringtone_button;
    public static int share_button = R.id.share_button;
    public static int song_album = R.id.song_album;
    public static int song_artist = R.id.song_artist;
    public static int song_container = R.id.song_container;
    public static int song_duration = R.id.song_duration;
    public static int song_list = R.id.song_list;
    public static int song_size = R.id.song_size;
    public static int song_title = R.id.song_title;
    public static int stop_button = R.id.stop_button;
    public static int tabs = R.id.tabs;
    public static int title_text = R.id.title_text;
    public static int toolbar = R.id.toolbar;
    public static int tv_duration = R.id.tv_duration;
    public static int tv_title = R.id.tv_title;
    public static int txt_rate = R.id.txt_rate;
    public static int viewpager = R.id.viewpager;
}

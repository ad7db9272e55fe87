/*
 * Maps each view name to one int identifier, listed alphabetically with values rising in the same
 * order. Nine fields are set where they are declared and are compile-time constants, which the
 * compiler copies into every class that reads them. The rest are blank finals that the static
 * initializer assigns once, and other classes read them from this class at run time. Reading one
 * of the nine does not initialize the class, while the first read of any other field runs the
 * static block.
 */
package app.checkin.ids;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated; other code
 * only reads its static fields.
 */
public final class ViewIds {
    public static final int add;
    public static final int author;
    public static final int back;
    public static final int biz_checkin_share_detail;
    public static final int biz_checkin_share_iv_link_icon;
    public static final int biz_checkin_share_iv_snapshot;
    public static final int biz_checkin_share_qzone;
    public static final int biz_checkin_share_tv_link_summary;
    public static final int biz_checkin_share_wechat;
    public static final int biz_checkin_share_wechat_moments;
    public static final int biz_checkin_share_weibo;
    public static final int biz_checkin_tablayout;
    public static final int biz_checkin_viewpager;
    public static final int btn_checkin_need_help_more;
    public static final int btn_checkin_need_help_quit;
    public static final int cb_first_show;
    public static final int check_pop_close;
    public static final int checkin_all_diary;
    public static final int checkin_avatar;
    public static final int checkin_box;
    public static final int checkin_box_title;
    public static final int checkin_list;
    public static final int checkin_list_edit;
    public static final int checkin_makeup_empty;
    public static final int checkin_makeup_indicator_wrapper;
    public static final int checkin_makeup_list;
    public static final int checkin_name;
    /**
     * Set in place, unlike its neighbours checkin_name and checkin_pop_contaner, so 2131362297 is
     * inlined into the classes that read it, and a change here reaches them only when they are
     * recompiled.
     */
    public static final int checkin_pop = 2131362297;
    public static final int checkin_pop_contaner;
    public static final int checkin_soup;
    public static final int checkin_title;
    /**
     * As a constant expression this can serve as a case label in a switch on an int, where the
     * compiler rejects blank finals such as confirm.
     */
    public static final int choice_container = 2131362311;
    public static final int cn;
    public static final int confirm;
    public static final int container_header;
    public static final int container_top;
    public static final int date;
    public static final int diary;
    public static final int en;
    public static final int go_checkin;
    public static final int hour;
    public static final int image;
    public static final int img_share_dialog_qzone;
    public static final int img_share_dialog_wechat;
    public static final int img_share_dialog_wechat_moments;
    public static final int img_share_dialog_weibo;
    public static final int indicator_message_detail;
    public static final int indicator_wrapper;
    public static final int info;
    public static final int iv_message_center_list_item_arrow_black;
    public static final int iv_message_center_list_item_arrow_green;
    /**
     * 2131363351 sits one below layout_daily_task's 2131363352 from the static block, so this
     * consecutive pair is split between declaration and initializer, and both places must be
     * checked when either changes.
     */
    public static final int layout_control = 2131363351;
    public static final int layout_daily_task;
    public static final int layout_setting;
    /**
     * 2131363422 falls between layout_setting at 2131363372 and ll_message_center_hint_arrow_1 at
     * 2131363561, which keeps the rising order even though it is set here rather than below.
     */
    public static final int line = 2131363422;
    public static final int ll_message_center_hint_arrow_1;
    public static final int ll_message_center_hint_arrow_2;
    public static final int ll_message_center_hint_arrow_3;
    public static final int ll_message_center_hint_fake_menu;
    public static final int lrv_message_center;
    public static final int more;
    public static final int no_diary_container;
    public static final int nomal_avatar;
    public static final int nomal_bg;
    public static final int nomal_content;
    public static final int nomal_date;
    public static final int nomal_days;
    public static final int nomal_info;
    public static final int nomal_name;
    public static final int note;
    public static final int notification_disable;
    public static final int notification_name;
    public static final int notification_setting_container;
    public static final int panel;
    public static final int picker;
    /**
     * 2131363969 sits between picker's 2131363895 and root's 2131364122, both of which are
     * assigned in the static block.
     */
    public static final int pull_to_refresh_progress = 2131363969;
    public static final int root;
    public static final int send_diary;
    public static final int setting;
    /**
     * The four setting_Ns constants run from 2131364255 to 2131364258, straight after setting's
     * 2131364254 below; the compiler does not check that separate fields hold separate ints, so a
     * new value must not repeat one already used.
     */
    public static final int setting_0s = 2131364255;
    public static final int setting_3s = 2131364256;
    public static final int setting_4s = 2131364257;
    public static final int setting_5s = 2131364258;
    public static final int share;
    public static final int substract;
    public static final int today_bg;
    public static final int today_content;
    public static final int today_info;
    public static final int tv_audit;
    public static final int tv_cancel;
    public static final int tv_first_show;
    public static final int tv_message_center_hint_content;
    public static final int tv_message_center_hint_ok;
    public static final int tv_message_center_list_item_content;
    public static final int tv_message_center_list_item_time;
    public static final int tv_message_center_list_item_title;
    public static final int tv_message_center_more_menu_mark_all_read;
    public static final int tv_message_center_more_menu_setting;
    public static final int tv_message_detail_content;
    public static final int tv_message_detail_time;
    public static final int tv_message_detail_title;
    public static final int tv_second;
    public static final int tv_sure;
    public static final int tv_tab_label;
    public static final int tv_text_count;
    public static final int v_divider;
    public static final int v_hint_divider;
    public static final int v_hint_setting;
    public static final int view_message_center_hint_arrow_stub;
    public static final int view_message_center_list_item_unread_hint;
    public static final int view_pager;
    public static final int web_view;
    public static final int wechat_notification_container;
    public static final int wechat_notify_time;
    public static final int wechat_remind_disable;

    /**
     * Empty and private, which leaves the class only as a holder of static values.
     */
    private ViewIds() {}

    static {
        // Assigns every blank final exactly once; leaving one out, or assigning one of the nine
        // in-place constants here, fails compilation.
        add = 2131361883;
        author = 2131361972;
        back = 2131361989;
        // The biz_checkin_share_* fields plus biz_checkin_tablayout and biz_checkin_viewpager form
        // the consecutive run 2131362042 to 2131362051 in name order.
        biz_checkin_share_detail = 2131362042;
        biz_checkin_share_iv_link_icon = 2131362043;
        biz_checkin_share_iv_snapshot = 2131362044;
        biz_checkin_share_qzone = 2131362045;
        biz_checkin_share_tv_link_summary = 2131362046;
        biz_checkin_share_wechat = 2131362047;
        biz_checkin_share_wechat_moments = 2131362048;
        biz_checkin_share_weibo = 2131362049;
        biz_checkin_tablayout = 2131362050;
        biz_checkin_viewpager = 2131362051;
        btn_checkin_need_help_more = 2131362149;
        btn_checkin_need_help_quit = 2131362150;
        cb_first_show = 2131362225;
        check_pop_close = 2131362280;
        checkin_all_diary = 2131362285;
        checkin_avatar = 2131362286;
        checkin_box = 2131362287;
        checkin_box_title = 2131362288;
        checkin_list = 2131362290;
        checkin_list_edit = 2131362291;
        checkin_makeup_empty = 2131362292;
        checkin_makeup_indicator_wrapper = 2131362293;
        checkin_makeup_list = 2131362294;
        // 2131362296 lies between checkin_name and checkin_pop_contaner but no field here holds
        // it, while 2131362297 belongs to the checkin_pop constant declared above.
        checkin_name = 2131362295;
        checkin_pop_contaner = 2131362298;
        checkin_soup = 2131362299;
        checkin_title = 2131362301;
        cn = 2131362345;
        confirm = 2131362392;
        container_header = 2131362462;
        container_top = 2131362539;
        date = 2131362634;
        diary = 2131362686;
        en = 2131362736;
        go_checkin = 2131362966;
        hour = 2131363055;
        image = 2131363096;
        // The img_share_dialog_* fields take 2131363116 through 2131363119 in name order.
        img_share_dialog_qzone = 2131363116;
        img_share_dialog_wechat = 2131363117;
        img_share_dialog_wechat_moments = 2131363118;
        img_share_dialog_weibo = 2131363119;
        indicator_message_detail = 2131363131;
        indicator_wrapper = 2131363133;
        info = 2131363134;
        iv_message_center_list_item_arrow_black = 2131363238;
        iv_message_center_list_item_arrow_green = 2131363239;
        // One above layout_control's in-place 2131363351; this is the other half of the pair noted
        // at that declaration.
        layout_daily_task = 2131363352;
        layout_setting = 2131363372;
        // The ll_message_center_hint_* fields take 2131363561 through 2131363564, with the
        // fake_menu entry last because of name order.
        ll_message_center_hint_arrow_1 = 2131363561;
        ll_message_center_hint_arrow_2 = 2131363562;
        ll_message_center_hint_arrow_3 = 2131363563;
        ll_message_center_hint_fake_menu = 2131363564;
        lrv_message_center = 2131363614;
        more = 2131363691;
        no_diary_container = 2131363762;
        // The seven nomal_* fields hold the consecutive values 2131363765 to 2131363771.
        nomal_avatar = 2131363765;
        nomal_bg = 2131363766;
        nomal_content = 2131363767;
        nomal_date = 2131363768;
        nomal_days = 2131363769;
        nomal_info = 2131363770;
        nomal_name = 2131363771;
        note = 2131363777;
        notification_disable = 2131363794;
        notification_name = 2131363797;
        notification_setting_container = 2131363800;
        panel = 2131363834;
        picker = 2131363895;
        root = 2131364122;
        send_diary = 2131364217;
        // setting is assigned here at 2131364254 while its four setting_Ns siblings are constants
        // declared above, so reading this field initializes the class and reading those does not.
        setting = 2131364254;
        share = 2131364288;
        substract = 2131364460;
        today_bg = 2131364629;
        today_content = 2131364630;
        // today_info skips 2131364631 after today_content, a value that no field in this class
        // holds.
        today_info = 2131364632;
        tv_audit = 2131364752;
        tv_cancel = 2131364774;
        tv_first_show = 2131364851;
        // The tv_message_center_* and tv_message_detail_* fields hold the unbroken run 2131364908
        // to 2131364917 in name order.
        tv_message_center_hint_content = 2131364908;
        tv_message_center_hint_ok = 2131364909;
        tv_message_center_list_item_content = 2131364910;
        tv_message_center_list_item_time = 2131364911;
        tv_message_center_list_item_title = 2131364912;
        tv_message_center_more_menu_mark_all_read = 2131364913;
        tv_message_center_more_menu_setting = 2131364914;
        tv_message_detail_content = 2131364915;
        tv_message_detail_time = 2131364916;
        tv_message_detail_title = 2131364917;
        tv_second = 2131364992;
        tv_sure = 2131365026;
        tv_tab_label = 2131365032;
        tv_text_count = 2131365052;
        // v_divider, v_hint_divider and v_hint_setting take 2131365130 to 2131365132.
        v_divider = 2131365130;
        v_hint_divider = 2131365131;
        v_hint_setting = 2131365132;
        view_message_center_hint_arrow_stub = 2131365193;
        view_message_center_list_item_unread_hint = 2131365194;
        view_pager = 2131365196;
        web_view = 2131365226;
        wechat_notification_container = 2131365229;
        wechat_notify_time = 2131365230;
        // This final assignment holds 2131365231, the largest value in the class, matching the
        // last name in alphabetical order.
        wechat_remind_disable = 2131365231;
    }
}

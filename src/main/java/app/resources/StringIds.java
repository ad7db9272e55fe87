/*
 * Gathers Android string resource ids into one final holder of int constants, each set to the
 * R.string entry of the same name in this package. Only ids are stored here. The text is fetched
 * at runtime, for example with Context.getString, and follows the device's current resource
 * configuration. A private constructor leaves the class usable only through its static fields.
 */
package app.resources;

/**
 * The class has no instance state and its fields are read statically. Renaming or deleting a
 * string resource breaks compilation at the matching field instead of failing at runtime.
 */
public final class StringIds {

    /**
     * 应用标题
     * */
    public static final int app_name = R.string.app_name;

    /**
     * 刷新字符串
     * */
    public static final int refresh = R.string.refresh;

    /**
     * 搜索菜单项：搜索
     * */
    public static final int search_menu_title = R.string.search_menu_title;

    /**
     * 通用对话框 取消、确定
     * */
    public static final int common_text_cancel = R.string.common_text_cancel;
    /**
     * Paired with common_text_cancel under the dialog javadoc above. Each is a separate resource
     * id, so passing one in place of the other shows the other text.
     */
    public static final int common_text_ok = R.string.common_text_ok;

    /**
     * 加载页面失败提示
     * */
    public static final int page_load_fail = R.string.page_load_fail;

    /**
     * 通用错误提示, 网络连接异常
     * */
    public static final int common_text_msg_connect_exception = R.string.common_text_msg_connect_exception;

    /**
     * 通用错误提示, 服务器异常
     * */
    public static final int common_text_msg_server_failure = R.string.common_text_msg_server_failure;

    /**
     * 本地相册
     * */
    public static final int biz_label_local_picture = R.string.biz_label_local_picture;
    /**
     * Sits after the local album id without a javadoc of its own; like its neighbours, it only
     * forwards the same-named R.string id.
     */
    public static final int crop_image_menu_crop = R.string.crop_image_menu_crop;

    /**
     * Holds a plain int, so the compiler cannot tell it from other resource ids. Passing it to a
     * method that expects, say, a drawable id compiles but looks up the wrong kind of resource.
     */
    public static final int icon_content_description = R.string.icon_content_description;

    /**
     * 空标签
     * */
    public static final int biz_label_empty = R.string.biz_label_empty;

    /**
     * Sits between the empty-label and preview-picture javadocs without one of its own; its value
     * is the same-named R.string id.
     */
    public static final int biz_label_graffiti = R.string.biz_label_graffiti;

    /**
     * 预览图
     * */
    public static final int biz_label_preview_picture = R.string.biz_label_preview_picture;

    /**
     * The word-related ids below carry no javadoc. Each field name matches its resource name
     * exactly, so a resource rename has to be made on both sides together.
     */
    public static final int biz_label_word_searching = R.string.biz_label_word_searching;
    public static final int biz_label_word_detail = R.string.biz_label_word_detail;
    public static final int biz_label_word_list = R.string.biz_label_word_list;
    public static final int biz_label_word_issue = R.string.biz_label_word_issue;
    public static final int biz_label_weibo_share = R.string.biz_label_weibo_share;
    public static final int biz_label_family = R.string.biz_label_family;
    /**
     * Wrapped over two lines only for length; the right-hand side is still a plain R.string
     * reference.
     */
    public static final int biz_label_time_zone_setting =
            R.string.biz_label_time_zone_setting;
    public static final int biz_label_notification_setting =
            R.string.biz_label_notification_setting;
    /**
     * Declared like every other id with no build condition, so it is always compiled in; only the
     * code that reads it decides when its text is shown.
     */
    public static final int biz_label_debug = R.string.biz_label_debug;

    /**
     * The three coins ids and the payment id below are independent resources, and none is derived
     * from another despite the shared prefix.
     */
    public static final int biz_label_coins = R.string.biz_label_coins;
    public static final int biz_label_coins_detail = R.string.biz_label_coins_detail;
    public static final int biz_label_coins_promotion =
            R.string.biz_label_coins_promotion;
    public static final int biz_label_payment = R.string.biz_label_payment;

    /**
     * 课程
     * */
    public static final int biz_label_course = R.string.biz_label_course;

    /**
     * Neither entry has a javadoc; both follow the biz_label naming used for the ids above.
     */
    public static final int biz_label_forget_password = R.string.biz_label_forget_password;
    public static final int biz_label_about = R.string.biz_label_about;

    /**
     * These five names lack the biz_ prefix but are aliased the same way, so each must exist in
     * this package's R.string for the class to compile.
     */
    public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
    public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
    public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;
    public static final int bottomsheet_action_expand_halfway = R.string.bottomsheet_action_expand_halfway;
    public static final int item_view_role_description = R.string.item_view_role_description;

    /**
     * The search ids below share the biz_text prefix, and each one aliases a distinct resource
     * name.
     */
    public static final int biz_text_search_add_word = R.string.biz_text_search_add_word;
    public static final int biz_text_search_forget_word = R.string.biz_text_search_forget_word;
    public static final int biz_text_search_already_added = R.string.biz_text_search_already_added;
    public static final int biz_text_loading_more = R.string.biz_text_loading_more;
    public static final int biz_text_indicator_state_error = R.string.biz_text_indicator_state_error;

    /**
     * The only exam-training entry in this holder. The exam action bar menu ids are R.id values
     * mirrored in ActionBarIds, not string ids.
     */
    public static final int biz_exam_training_label_exam_assistant = R.string.biz_exam_training_label_exam_assistant;

    /**
     * This is the id of a label string; no balance value is stored here.
     */
    public static final int biz_text_account_balance = R.string.biz_text_account_balance;

    /**
     * material 相关
     * */
    public static final int character_counter_overflowed_content_description = R.string.character_counter_overflowed_content_description;
    /**
     * Every id from here to the end falls under the material javadoc above, and aliasing them
     * compiles only while each name is present in this package's R.string.
     */
    public static final int character_counter_pattern = R.string.character_counter_pattern;
    public static final int character_counter_content_description = R.string.character_counter_content_description;
    public static final int error_icon_content_description = R.string.error_icon_content_description;
    public static final int chip_text = R.string.chip_text;
    public static final int clear_text_end_icon_content_description = R.string.clear_text_end_icon_content_description;
    public static final int password_toggle_content_description = R.string.password_toggle_content_description;
    /**
     * The path_password entries are string resources like the rest; this class exposes only their
     * ids, whatever text they hold.
     */
    public static final int path_password_eye = R.string.path_password_eye;
    public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
    public static final int path_password_strike_through = R.string.path_password_strike_through;
    public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;
    public static final int exposed_dropdown_menu_content_description = R.string.exposed_dropdown_menu_content_description;
    public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;
    public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;
    /**
     * Range start and range end are two separate ids, so looking up one never returns the other.
     */
    public static final int material_slider_range_start = R.string.material_slider_range_start;
    public static final int material_slider_range_end = R.string.material_slider_range_end;
    public static final int mtrl_picker_range_header_only_start_selected = R.string.mtrl_picker_range_header_only_start_selected;
    public static final int mtrl_picker_range_header_only_end_selected = R.string.mtrl_picker_range_header_only_end_selected;
    public static final int mtrl_picker_range_header_selected = R.string.mtrl_picker_range_header_selected;
    public static final int mtrl_picker_range_header_unselected = R.string.mtrl_picker_range_header_unselected;
    public static final int mtrl_picker_range_header_title = R.string.mtrl_picker_range_header_title;
    public static final int mtrl_picker_date_header_selected = R.string.mtrl_picker_date_header_selected;
    public static final int mtrl_picker_date_header_unselected = R.string.mtrl_picker_date_header_unselected;
    public static final int mtrl_picker_date_header_title = R.string.mtrl_picker_date_header_title;
    public static final int mtrl_picker_navigate_to_year_description = R.string.mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_day_of_week_column_header = R.string.mtrl_picker_day_of_week_column_header;
    /**
     * The abc_ group starts here and is interleaved with mtrl_picker ids further down. The list is
     * not sorted by prefix, so find entries by name rather than by position.
     */
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_capital_off = R.string.abc_capital_off;
    public static final int abc_capital_on = R.string.abc_capital_on;
    public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    public static final int abc_search_hint = R.string.abc_search_hint;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    /**
     * The mtrl_picker entries resume here after the abc_ run.
     */
    public static final int mtrl_picker_a11y_next_month = R.string.mtrl_picker_a11y_next_month;
    public static final int mtrl_picker_a11y_prev_month = R.string.mtrl_picker_a11y_prev_month;
    public static final int mtrl_picker_announce_current_selection = R.string.mtrl_picker_announce_current_selection;
    public static final int mtrl_picker_cancel = R.string.mtrl_picker_cancel;
    public static final int mtrl_picker_confirm = R.string.mtrl_picker_confirm;
    public static final int mtrl_picker_invalid_format = R.string.mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_use = R.string.mtrl_picker_invalid_format_use;
    public static final int mtrl_picker_invalid_format_example = R.string.mtrl_picker_invalid_format_example;
    public static final int mtrl_picker_invalid_range = R.string.mtrl_picker_invalid_range;
    public static final int mtrl_picker_out_of_range = R.string.mtrl_picker_out_of_range;
    public static final int mtrl_picker_text_input_date_hint = R.string.mtrl_picker_text_input_date_hint;
    public static final int mtrl_picker_text_input_date_range_start_hint = R.string.mtrl_picker_text_input_date_range_start_hint;
    public static final int mtrl_picker_text_input_date_range_end_hint = R.string.mtrl_picker_text_input_date_range_end_hint;
    public static final int mtrl_picker_text_input_day_abbr = R.string.mtrl_picker_text_input_day_abbr;
    public static final int mtrl_picker_text_input_month_abbr = R.string.mtrl_picker_text_input_month_abbr;
    public static final int mtrl_picker_text_input_year_abbr = R.string.mtrl_picker_text_input_year_abbr;
    public static final int mtrl_picker_save = R.string.mtrl_picker_save;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = R.string.mtrl_picker_toggle_to_calendar_input_mode;
    public static final int mtrl_picker_toggle_to_day_selection = R.string.mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_text_input_mode = R.string.mtrl_picker_toggle_to_text_input_mode;
    public static final int mtrl_picker_toggle_to_year_selection = R.string.mtrl_picker_toggle_to_year_selection;
    /**
     * A second abc_ run begins here, and each shortcut label name that follows is its own id.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    /**
     * Like the rest, these two hold string resource ids, and whatever the resources contain is
     * read back as text.
     */
    public static final int ga_sampleFrequency = R.string.ga_sampleFrequency;
    public static final int ga_trackingId = R.string.ga_trackingId;
    /**
     * The material time ids start here and are mixed with the status_bar and timepicker names
     * below.
     */
    public static final int material_hour_suffix = R.string.material_hour_suffix;
    public static final int material_minute_selection = R.string.material_minute_selection;
    public static final int material_minute_suffix = R.string.material_minute_suffix;
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    /**
     * The am and pm texts are two separate resources, and neither is computed from the other.
     */
    public static final int material_timepicker_am = R.string.material_timepicker_am;
    public static final int material_timepicker_pm = R.string.material_timepicker_pm;
    public static final int material_timepicker_clock_mode_description = R.string.material_timepicker_clock_mode_description;
    public static final int material_timepicker_text_input_mode_description = R.string.material_timepicker_text_input_mode_description;
    public static final int material_timepicker_minute = R.string.material_timepicker_minute;
    public static final int material_timepicker_hour = R.string.material_timepicker_hour;
    public static final int material_timepicker_select_time = R.string.material_timepicker_select_time;
    /**
     * These easing entries are string resources, so anything they describe is only read as text at
     * lookup.
     */
    public static final int material_motion_easing_accelerated = R.string.material_motion_easing_accelerated;
    public static final int material_motion_easing_standard = R.string.material_motion_easing_standard;
    public static final int material_motion_easing_decelerated = R.string.material_motion_easing_decelerated;
    public static final int material_motion_easing_linear = R.string.material_motion_easing_linear;
    public static final int material_motion_easing_emphasized = R.string.material_motion_easing_emphasized;
    public static final int material_clock_display_divider = R.string.material_clock_display_divider;
    public static final int material_hour_selection = R.string.material_hour_selection;
    public static final int material_clock_toggle_content_description = R.string.material_clock_toggle_content_description;
    /**
     * The badge and chip ids close the list. Static final fields carry no meaning in their order,
     * so new entries can go anywhere.
     */
    public static final int mtrl_badge_numberless_content_description = R.string.mtrl_badge_numberless_content_description;
    public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;
    public static final int mtrl_exceed_max_badge_number_content_description = R.string.mtrl_exceed_max_badge_number_content_description;
    public static final int mtrl_exceed_max_badge_number_suffix = R.string.mtrl_exceed_max_badge_number_suffix;

    /**
     * Private and empty, so StringIds cannot be instantiated from outside and all access goes
     * through the static fields.
     */
    private StringIds() {
    }
}

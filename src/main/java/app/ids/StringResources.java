/*
 * Holds named public static final int constants in a class that cannot be instantiated. Each
 * initializer is a literal, so these are compile-time constants: javac copies the values into any
 * class that reads them, and a changed value reaches a caller only when that caller is recompiled.
 * Values rise strictly from the first constant to the last, so no two are equal, and names with a
 * shared prefix sit in runs of consecutive values separated by gaps.
 */
package app.ids;

public final class StringResources {
    /**
     * The abc_ entries run from 2131886082 to 2131886108, one apart across all 27 lines, so no
     * unused value lies inside this run.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    public static final int abc_capital_off = 2131886088;
    public static final int abc_capital_on = 2131886089;
    public static final int abc_menu_alt_shortcut_label = 2131886090;
    public static final int abc_menu_ctrl_shortcut_label = 2131886091;
    public static final int abc_menu_delete_shortcut_label = 2131886092;
    public static final int abc_menu_enter_shortcut_label = 2131886093;
    public static final int abc_menu_function_shortcut_label = 2131886094;
    public static final int abc_menu_meta_shortcut_label = 2131886095;
    public static final int abc_menu_shift_shortcut_label = 2131886096;
    public static final int abc_menu_space_shortcut_label = 2131886097;
    public static final int abc_menu_sym_shortcut_label = 2131886098;
    public static final int abc_prepend_shortcut_label = 2131886099;
    public static final int abc_search_hint = 2131886100;
    public static final int abc_searchview_description_clear = 2131886101;
    public static final int abc_searchview_description_query = 2131886102;
    public static final int abc_searchview_description_search = 2131886103;
    public static final int abc_searchview_description_submit = 2131886104;
    public static final int abc_searchview_description_voice = 2131886105;
    public static final int abc_shareactionprovider_share_with = 2131886106;
    public static final int abc_shareactionprovider_share_with_application = 2131886107;
    public static final int abc_toolbar_collapse_description = 2131886108;
    /**
     * After the abc_ run the values step from 2131886108 to 2131886223, a jump of 115, and no
     * constant here uses the values in between.
     */
    public static final int app_name = 2131886223;
    public static final int appbar_scrolling_view_behavior = 2131886224;
    /**
     * These three are consecutive, 2131886247 to 2131886249, and the next constant skips ahead to
     * 2131886266.
     */
    public static final int biz_app_sdk_about_label = 2131886247;
    public static final int biz_app_sdk_about_us_label = 2131886248;
    public static final int biz_app_sdk_privacy_settings_label = 2131886249;
    /**
     * The biz_label_ entries run without gaps from 2131886266 to 2131886285, and biz_text_
     * continues directly from 2131886286. Together the two prefixes form one unbroken run of 26
     * values.
     */
    public static final int biz_label_about = 2131886266;
    public static final int biz_label_coins = 2131886267;
    public static final int biz_label_coins_detail = 2131886268;
    public static final int biz_label_coins_promotion = 2131886269;
    public static final int biz_label_course = 2131886270;
    public static final int biz_label_debug = 2131886271;
    public static final int biz_label_empty = 2131886272;
    public static final int biz_label_family = 2131886273;
    public static final int biz_label_forget_password = 2131886274;
    public static final int biz_label_graffiti = 2131886275;
    public static final int biz_label_local_picture = 2131886276;
    public static final int biz_label_notification_setting = 2131886277;
    public static final int biz_label_payment = 2131886278;
    public static final int biz_label_preview_picture = 2131886279;
    public static final int biz_label_time_zone_setting = 2131886280;
    public static final int biz_label_weibo_share = 2131886281;
    public static final int biz_label_word_detail = 2131886282;
    public static final int biz_label_word_issue = 2131886283;
    public static final int biz_label_word_list = 2131886284;
    public static final int biz_label_word_searching = 2131886285;
    public static final int biz_text_account_balance = 2131886286;
    public static final int biz_text_indicator_state_error = 2131886287;
    public static final int biz_text_loading_more = 2131886288;
    public static final int biz_text_search_add_word = 2131886289;
    public static final int biz_text_search_already_added = 2131886290;
    public static final int biz_text_search_forget_word = 2131886291;
    /**
     * The run continues past the change of prefix: 2131886292 follows 2131886291 directly.
     */
    public static final int bottom_sheet_behavior = 2131886292;
    public static final int bottomsheet_action_expand_halfway = 2131886293;
    public static final int character_counter_content_description = 2131886306;
    public static final int character_counter_overflowed_content_description = 2131886307;
    public static final int character_counter_pattern = 2131886308;
    public static final int chip_text = 2131886317;
    public static final int clear_text_end_icon_content_description = 2131886318;
    /**
     * common_text_cancel is 2131886357, but the next entry is 2131886360, so two values in between
     * are skipped; the remaining three common_text_ entries are consecutive.
     */
    public static final int common_text_cancel = 2131886357;
    public static final int common_text_msg_connect_exception = 2131886360;
    public static final int common_text_msg_server_failure = 2131886361;
    public static final int common_text_ok = 2131886362;
    public static final int crop_image_menu_crop = 2131886383;
    public static final int error_icon_content_description = 2131886408;
    public static final int exposed_dropdown_menu_content_description = 2131886479;
    public static final int fab_transformation_scrim_behavior = 2131886480;
    public static final int fab_transformation_sheet_behavior = 2131886481;
    /**
     * Like every constant here these two are int. ga_sampleFrequency keeps its mixed case, and
     * because Java names are case-sensitive, callers must match that spelling exactly.
     */
    public static final int ga_sampleFrequency = 2131886492;
    public static final int ga_trackingId = 2131886493;
    public static final int hello_blank_fragment = 2131886626;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886627;
    public static final int icon_content_description = 2131886757;
    public static final int item_view_role_description = 2131886763;
    /**
     * The step from 2131886763 to 2131887053, 290 apart, is the largest in the class. From here
     * the 20 material_ entries run consecutively to 2131887072.
     */
    public static final int material_clock_display_divider = 2131887053;
    public static final int material_clock_toggle_content_description = 2131887054;
    public static final int material_hour_selection = 2131887055;
    public static final int material_hour_suffix = 2131887056;
    public static final int material_minute_selection = 2131887057;
    public static final int material_minute_suffix = 2131887058;
    public static final int material_motion_easing_accelerated = 2131887059;
    public static final int material_motion_easing_decelerated = 2131887060;
    public static final int material_motion_easing_emphasized = 2131887061;
    public static final int material_motion_easing_linear = 2131887062;
    public static final int material_motion_easing_standard = 2131887063;
    public static final int material_slider_range_end = 2131887064;
    public static final int material_slider_range_start = 2131887065;
    public static final int material_timepicker_am = 2131887066;
    public static final int material_timepicker_clock_mode_description = 2131887067;
    public static final int material_timepicker_hour = 2131887068;
    public static final int material_timepicker_minute = 2131887069;
    public static final int material_timepicker_pm = 2131887070;
    public static final int material_timepicker_select_time = 2131887071;
    public static final int material_timepicker_text_input_mode_description = 2131887072;
    /**
     * The talvobex_ entries, 2131887087 to 2131887089, sit between material_ and mtrl_ by value
     * rather than where their names would fall alphabetically, so the list is ordered by value,
     * not by name.
     */
    public static final int talvobex_listen_request_audio_permission_desc = 2131887087;
    public static final int talvobex_listen_request_write_permission_desc_save = 2131887088;
    public static final int talvobex_listen_request_write_permission_desc_share = 2131887089;
    /**
     * The mtrl_ entries continue one per line from 2131887090 to 2131887124, 35 consecutive
     * values.
     */
    public static final int mtrl_badge_numberless_content_description = 2131887090;
    public static final int mtrl_chip_close_icon_content_description = 2131887091;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131887092;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887093;
    public static final int mtrl_picker_a11y_next_month = 2131887094;
    public static final int mtrl_picker_a11y_prev_month = 2131887095;
    public static final int mtrl_picker_announce_current_selection = 2131887096;
    public static final int mtrl_picker_cancel = 2131887097;
    public static final int mtrl_picker_confirm = 2131887098;
    public static final int mtrl_picker_date_header_selected = 2131887099;
    public static final int mtrl_picker_date_header_title = 2131887100;
    public static final int mtrl_picker_date_header_unselected = 2131887101;
    public static final int mtrl_picker_day_of_week_column_header = 2131887102;
    public static final int mtrl_picker_invalid_format = 2131887103;
    public static final int mtrl_picker_invalid_format_example = 2131887104;
    public static final int mtrl_picker_invalid_format_use = 2131887105;
    public static final int mtrl_picker_invalid_range = 2131887106;
    public static final int mtrl_picker_navigate_to_year_description = 2131887107;
    public static final int mtrl_picker_out_of_range = 2131887108;
    public static final int mtrl_picker_range_header_only_end_selected = 2131887109;
    public static final int mtrl_picker_range_header_only_start_selected = 2131887110;
    public static final int mtrl_picker_range_header_selected = 2131887111;
    public static final int mtrl_picker_range_header_title = 2131887112;
    public static final int mtrl_picker_range_header_unselected = 2131887113;
    public static final int mtrl_picker_save = 2131887114;
    public static final int mtrl_picker_text_input_date_hint = 2131887115;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887116;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887117;
    public static final int mtrl_picker_text_input_day_abbr = 2131887118;
    public static final int mtrl_picker_text_input_month_abbr = 2131887119;
    public static final int mtrl_picker_text_input_year_abbr = 2131887120;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887121;
    public static final int mtrl_picker_toggle_to_day_selection = 2131887122;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887123;
    public static final int mtrl_picker_toggle_to_year_selection = 2131887124;
    /**
     * After the mtrl_ run the values step to 2131887129, then to 2131887143, then to 2131887153.
     */
    public static final int not_grant_record_permission = 2131887129;
    public static final int page_load_fail = 2131887143;
    public static final int password_toggle_content_description = 2131887153;
    /**
     * The four path_password_ entries take the consecutive values 2131887154 to 2131887157,
     * directly after password_toggle_content_description at 2131887153.
     */
    public static final int path_password_eye = 2131887154;
    public static final int path_password_eye_mask_strike_through = 2131887155;
    public static final int path_password_eye_mask_visible = 2131887156;
    public static final int path_password_strike_through = 2131887157;
    /**
     * The value 2131887415 follows a step of 258 from 2131887157.
     */
    public static final int refresh = 2131887415;
    public static final int search_menu_title = 2131887422;
    public static final int select_partner_sure = 2131887426;
    public static final int select_partner_welcome = 2131887427;
    /**
     * These two take the adjacent values 2131887537 and 2131887538; the final constant,
     * 2131887541, is the largest in the class.
     */
    public static final int speak_slow_cn = 2131887537;
    public static final int speak_slow_en = 2131887538;
    public static final int status_bar_notification_info_overflow = 2131887541;

    /**
     * The private constructor stops instances from being created outside the class, so callers
     * reach the constants through the class name, as in StringResources.app_name.
     */
    private StringResources() {
    }
}

/*
 * Holds named int constants for drawable entries of the checkin, message and quote areas, plus
 * three shared icons. The class has no state or logic, and callers read the static fields
 * directly, so each name must stay unique and each value distinct.
 */
package app.checkin.ids;

public final class BizDrawableIds {
  /**
   * Each field is a compile-time constant that Java copies into every class reading it, so a
   * changed value reaches those classes only after they are rebuilt.
   */
  public static final int biz_checkin_bg_check_detail = 2131231431;

  public static final int biz_checkin_bg_check_nomal = 2131231432;

  public static final int biz_checkin_bg_need_help_dialog = 2131231433;

  public static final int biz_checkin_bg_snapshot = 2131231434;

  public static final int biz_checkin_diary_audit = 2131231435;

  public static final int biz_checkin_diary_audit_bg = 2131231436;

  public static final int biz_checkin_diary_toast_ic = 2131231437;

  public static final int biz_checkin_ic_gear_lhs = 2131231438;

  public static final int biz_checkin_ic_gear_rhs = 2131231439;

  public static final int biz_checkin_ic_machine_disable = 2131231440;

  public static final int biz_checkin_ic_machine_enable = 2131231441;

  public static final int biz_checkin_icon_checkin_list_no_diary = 2131231442;

  public static final int biz_checkin_icon_close_pop = 2131231443;

  public static final int biz_checkin_icon_diary = 2131231444;

  public static final int biz_checkin_icon_edit = 2131231445;

  public static final int biz_checkin_icon_need_help_quit = 2131231446;

  public static final int biz_checkin_icon_plan = 2131231447;

  public static final int biz_checkin_icon_right_checkin = 2131231448;

  public static final int biz_checkin_icon_solvilix_share_dialog_wechat_friends_checkin = 2131231449;

  public static final int biz_checkin_icon_solvilix_share_dialog_wechat_moments_checkin = 2131231450;

  public static final int biz_checkin_icon_share_detail = 2131231451;

  public static final int biz_checkin_icon_share_type_img_gray = 2131231452;

  public static final int biz_checkin_icon_share_type_link_gray = 2131231453;

  public static final int biz_checkin_icon_star_little = 2131231454;

  public static final int biz_checkin_massege = 2131231455;

  public static final int biz_checkin_selector_need_more_button_gradient = 2131231456;

  public static final int biz_checkin_shape_checkin_box = 2131231457;

  public static final int biz_checkin_shape_diary_toast = 2131231458;

  /**
   * The checkin entries above run in steps of one. The three shared icons from here sit in gaps
   * outside that run and are not consecutive with one another.
   */
  public static final int biz_icon_group_arrow_down = 2131231588;

  public static final int biz_icon_minus = 2131231610;

  public static final int biz_icon_plus = 2131231626;

  /**
   * The message group is another unbroken run, from here through the message detail background.
   */
  public static final int biz_message_icon_message_center_arrow_black = 2131231666;

  public static final int biz_message_icon_message_center_arrow_blue = 2131231667;

  public static final int biz_message_icon_message_center_arrow_green = 2131231668;

  public static final int biz_message_icon_message_center_empty = 2131231669;

  public static final int biz_message_icon_message_center_more = 2131231670;

  public static final int biz_message_shape_message_center_hint_background = 2131231671;

  public static final int biz_message_shape_message_center_hint_circle = 2131231672;

  public static final int biz_message_shape_message_center_list_item_unread = 2131231673;

  public static final int biz_message_shape_message_center_more_menu_background = 2131231674;

  public static final int biz_message_shape_message_center_more_menu_triangle = 2131231675;

  public static final int biz_message_shape_message_detail_background = 2131231676;

  /**
   * The quote entries, together with biz_rotate_arrow_right at the end, form a final unbroken run.
   */
  public static final int biz_quote_ic_spinner = 2131231782;

  /**
   * The plain checkbox entry and its checked and unchecked variants each carry their own value, so
   * code showing a particular state has to pick the matching field.
   */
  public static final int biz_quote_icon_checkbox = 2131231783;

  public static final int biz_quote_icon_checkbox_checked = 2131231784;

  public static final int biz_quote_icon_checkbox_unchecked = 2131231785;

  public static final int biz_quote_icon_setting = 2131231786;

  public static final int biz_quote_icon_solvilix_logo = 2131231787;

  public static final int biz_quote_icon_share = 2131231788;

  public static final int biz_quote_icon_share_qzone = 2131231789;

  public static final int biz_quote_icon_share_wechat = 2131231790;

  public static final int biz_quote_icon_share_wechat_moments = 2131231791;

  public static final int biz_quote_icon_share_weibo = 2131231792;

  public static final int biz_quote_setting_divider = 2131231793;

  /**
   * The two gradient entries are told apart only by their numeric name suffixes, and they hold
   * separate values.
   */
  public static final int biz_quote_shape_linear_gradient_blank_270 = 2131231794;

  public static final int biz_quote_shape_linear_gradient_blank_90 = 2131231795;

  public static final int biz_quote_white_1 = 2131231796;

  public static final int biz_rotate_arrow_right = 2131231797;

  /**
   * The private constructor blocks instantiation and leaves the class a pure holder of static
   * fields.
   */
  private BizDrawableIds() {
  }
}

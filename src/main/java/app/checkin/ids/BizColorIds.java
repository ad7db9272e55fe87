/*
 * Holds named int constants for color entries, grouped by name prefix into checkin, message, op
 * and quote sets, and offers nothing beyond exposing them.
 */
package app.checkin.ids;

public final class BizColorIds {
  /**
   * Each field is a compile-time constant, so its value is copied into every class that reads it,
   * and a changed value takes effect there only after those classes are rebuilt.
   */
  public static final int biz_checkin_color_28bea0 = 2131099764;

  public static final int biz_checkin_color_298_green_186_green = 2131099765;

  public static final int biz_checkin_color_298_yellow_184 = 2131099766;

  public static final int biz_checkin_color_4ca_green = 2131099767;

  public static final int biz_checkin_color_66cb94 = 2131099768;

  public static final int biz_checkin_color_bbc_gray = 2131099769;

  public static final int biz_checkin_color_ce5_green = 2131099770;

  public static final int biz_checkin_color_checkin_all_diary = 2131099771;

  public static final int biz_checkin_color_checkin_box = 2131099772;

  public static final int biz_checkin_color_d6a966 = 2131099773;

  public static final int biz_checkin_color_fff7e6 = 2131099774;

  public static final int biz_checkin_color_fff_white_tfff_white = 2131099775;

  /**
   * Values from here through biz_op_codetime run in steps of one, in a range separate from the
   * checkin group above.
   */
  public static final int biz_message_28bea0 = 2131099862;

  public static final int biz_message_28bea0_165e50 = 2131099863;

  public static final int biz_message_333333 = 2131099864;

  public static final int biz_message_333333_165e50 = 2131099865;

  public static final int biz_message_333333_666c76 = 2131099866;

  public static final int biz_message_999999_5f646d = 2131099867;

  public static final int biz_message_999999_666c76 = 2131099868;

  public static final int biz_message_b2030303 = 2131099869;

  public static final int biz_message_e52232_880600 = 2131099870;

  public static final int biz_message_efeff4_2a2a2a = 2131099871;

  public static final int biz_message_f2f3f6_333333 = 2131099872;

  public static final int biz_message_ff3b30_880600 = 2131099873;

  public static final int biz_message_ffffff = 2131099874;

  public static final int biz_message_ffffff_222222 = 2131099875;

  public static final int biz_op_codetime = 2131099876;

  /**
   * The quote group forms its own run of consecutive values.
   */
  public static final int biz_quote_color_000_black = 2131099927;

  public static final int biz_quote_color_3ca_green = 2131099928;

  public static final int biz_quote_color_eee_white = 2131099929;

  public static final int biz_quote_color_t000_black_tfff_white = 2131099930;

  public static final int biz_quote_text_1 = 2131099931;

  public static final int biz_quote_text_2 = 2131099932;

  /**
   * The private constructor blocks instantiation, so access goes through the static fields alone.
   */
  private BizColorIds() {
  }
}

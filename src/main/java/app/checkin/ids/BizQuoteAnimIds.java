/*
 * Holds two int constants for quote header animations; the private constructor blocks
 * instantiation.
 */
package app.checkin.ids;

public final class BizQuoteAnimIds {
  public static final int biz_quote_translate_header_from_bottom_to_top = 2130771989;

  public static final int biz_quote_translate_header_from_top_to_bottom = 2130771990;

  private BizQuoteAnimIds() {
  }
}

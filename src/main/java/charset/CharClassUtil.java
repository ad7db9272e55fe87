/*
 * Static code point classifiers: a CJK range test, an ASCII hyphen test and a Unicode
 * general-category test for characters treated as break points.
 */
package charset;

import androidx.annotation.RestrictTo;

public class CharClassUtil {
  /**
   * True when c lies inside any listed inclusive range, e.g. 0x4E00 is true and 0x41 ('A') is
   * false; ranges above 0xFFFF only match a full code point, never a single UTF-16 char.
   */
  public static boolean isCjkChar(final int c) {
    return ((c >= 0x4E00) && (c <= 0x9FFF)) || ((c >= 0x3400) && (c <= 0x4DBF)) ||
        ((c >= 0x20000) && (c <= 0x2A6DF)) || ((c >= 0x2A700) && (c <= 0x2B73F)) ||
        ((c >= 0x2B740) && (c <= 0x2B81F)) || ((c >= 0x2B820) && (c <= 0x2CEAF)) ||
        ((c >= 0x2CEB0) && (c <= 0x2EBEF)) || ((c >= 0xF900) && (c <= 0xFAFF)) ||
        ((c >= 0x2E80) && (c <= 0x2EFF)) || ((c >= 0x2F00) && (c <= 0x2FDF)) ||
        ((c >= 0x2FF0) && (c <= 0x2FFF)) || ((c >= 0x3040) && (c <= 0x309F)) ||
        ((c >= 0x30A0) && (c <= 0x30FF)) || ((c >= 0xFF60) && (c <= 0xFF9F)) ||
        ((c >= 0x31F0) && (c <= 0x31FF)) || ((c >= 0xAC00) && (c <= 0xD7AF)) ||
        ((c >= 0x1100) && (c <= 0x11FF));
  }

  /**
   * 短横线 字符判断
   *
   * @hide
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public static boolean isHyphen(final int c) {
    // Only the ASCII hyphen-minus matches; other dash characters are caught by isLineBreakChar
    // through DASH_PUNCTUATION instead.
    return c == '-';
  }

  /**
   * 分词符 字符判断
   */
  public static boolean isLineBreakChar(int codePoint) {
    return isLineBreakCategory(Character.getType(codePoint));
  }

  /**
   * 分词符 字符类型判断
   */
  private static boolean isLineBreakCategory(int type) {
    // Punctuation, symbol and modifier-letter categories return true, e.g. ',' or '$'; letters,
    // digits and spaces return false.
    switch(type) {
      case Character.CONNECTOR_PUNCTUATION:
      case Character.DASH_PUNCTUATION:
      case Character.END_PUNCTUATION:
      case Character.FINAL_QUOTE_PUNCTUATION:
      case Character.INITIAL_QUOTE_PUNCTUATION:
      case Character.OTHER_PUNCTUATION:
      case Character.START_PUNCTUATION:
      case Character.MATH_SYMBOL:
      case Character.CURRENCY_SYMBOL:
      case Character.MODIFIER_SYMBOL:
      case Character.OTHER_SYMBOL:
      case Character.MODIFIER_LETTER:
        return true;
      default:
        return false;
    }
  }
}

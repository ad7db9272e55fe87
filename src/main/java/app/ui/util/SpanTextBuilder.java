/*
 * Builds styled text one piece at a time. The newest piece waits as pendingText, color and style
 * span the whole of it, and append or build moves it into the shared SpannableStringBuilder.
 */
package app.ui.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanTextBuilder {

  private SpannableStringBuilder builder;
  private SpannableString pendingText;

  public SpanTextBuilder(CharSequence text) {
    builder = new SpannableStringBuilder();
    pendingText = new SpannableString(text);
  }

  /**
   * For new SpanTextBuilder("a").color(c).append("b").style(BOLD).build(), the result is "ab" with
   * color c on "a" only and bold on "b" only.
   */
  public SpannableStringBuilder build() {
    builder.append(pendingText);
    return builder;
  }

  public SpanTextBuilder append(CharSequence text) {
    if (pendingText != null) {
      builder.append(pendingText);
    }
    pendingText = new SpannableString(text);
    return this;
  }

  /**
   * The span covers the whole pending piece, and EXCLUSIVE_EXCLUSIVE keeps text later inserted at
   * either edge outside it.
   */
  public SpanTextBuilder color(int color) {
    pendingText.setSpan(new ForegroundColorSpan(color), 0, pendingText.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return this;
  }

  public SpanTextBuilder style(int style) {
    pendingText.setSpan(new StyleSpan(style), 0, pendingText.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return this;
  }
}

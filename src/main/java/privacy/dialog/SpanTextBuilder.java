/*
 * Builds styled text piece by piece. A pending SpannableString receives the styling calls, and
 * each append, or the final build, copies it into the result. Styles therefore reach only the most
 * recent piece. Calling build twice would append the last piece a second time, since build does
 * not reset it.
 */
package privacy.dialog;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 辅助链式创建带样式(颜色、字体等)的SpannableString
 */
public class SpanTextBuilder {
    private final SpannableStringBuilder result;
    private SpannableString current;

    public SpanTextBuilder(String text) {
        result = new SpannableStringBuilder();
        current = new SpannableString(text);
    }

    public SpannableStringBuilder build() {
        result.append(current);
        return result;
    }

    public SpanTextBuilder append(String text) {
        if (current != null) {
            result.append(current);
        }
        current = new SpannableString(text);
        return this;
    }

    public SpanTextBuilder setColor(int color) {
        // The span covers the whole pending piece. EXCLUSIVE_EXCLUSIVE keeps it from growing over
        // text inserted at its edges.
        current.setSpan(new ForegroundColorSpan(color), 0, current.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanTextBuilder applySpan(CharacterStyle style) {
        current.setSpan(style, 0, current.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanTextBuilder setStyle(int style) {
        current.setSpan(new StyleSpan(style), 0, current.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}

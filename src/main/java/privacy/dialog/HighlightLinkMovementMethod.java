/*
 * A LinkMovementMethod that tints the touched clickable span while the finger is down and fires it
 * on release. Each touch point is turned into a text offset, and the ClickableSpan at that offset
 * is found. On ACTION_DOWN a single shared BackgroundColorSpan is placed over that span and the
 * span's range is selected. On ACTION_UP or ACTION_CANCEL both the highlight and the selection are
 * removed. clearHighlight lets the owning view remove the same highlight and selection outside
 * this touch flow.
 */
package privacy.dialog;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

@SuppressWarnings("SameParameterValue")
class HighlightLinkMovementMethod extends LinkMovementMethod {
    /**
     * One span object is reused for every touch, so setting it again moves the highlight instead
     * of adding a second one.
     */
    private BackgroundColorSpan highlightSpan;

    HighlightLinkMovementMethod() {
        // The default colour is black at low alpha, so the link stays readable under the tint.
        this(0x22000000);
    }

    HighlightLinkMovementMethod(int highlightColor) {
        highlightSpan = new BackgroundColorSpan(highlightColor);
    }

    void clearHighlight(Spannable buffer) {
        buffer.removeSpan(highlightSpan);
        Selection.removeSelection(buffer);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Converts the view-relative touch point into layout coordinates. Padding is subtracted,
        // then scroll is added, so a scrolled TextView maps the touch to the right line.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // Looks only at spans covering the one character at off. If links overlap, only the first
        // one returned is used.
        ClickableSpan[] link = buffer.getSpans(off, off + 1, ClickableSpan.class);

        // Touches that miss every link return false, so the TextView handles them in the normal
        // way.
        if (link == null || link.length == 0) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL clears the highlight without firing the link; only UP calls onClick.
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }

                buffer.removeSpan(highlightSpan);
                Selection.removeSelection(buffer);
                break;
            case MotionEvent.ACTION_DOWN:
                buffer.removeSpan(highlightSpan);
                buffer.setSpan(highlightSpan, buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0]));
                break;
            // Moves and other actions return false and leave any highlight in place.
            default:
                return false;
        }

        return true;
    }
}

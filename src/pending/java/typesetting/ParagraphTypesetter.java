/*
 * Lays out a paragraph by trying line breakers in turn. The primary breaker, advanced or default
 * depending on a global TexasBuilder switch, goes first, and the simple breaker follows if it
 * fails; the SIMPLE strategy goes straight to the simple breaker. fitToWidth breaks at a positive
 * width and stores that width on the layout. fitToContentHeight breaks at an effectively unbounded
 * width and then narrows the layout to its widest line, rounded up.
 */
package typesetting;

import android.util.Log;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

import linebreak.AdvancedLineBreaker;
import linebreak.DefaultLineBreaker;

import simplebreak.SimpleLineBreaker;

import texas.TexasBuilder;
import texas.layout.node.Line;
import texas.layout.node.ParagraphLayout;

@RestrictTo
public class ParagraphTypesetter {

    private final LineBreaker primaryBreaker;
    private final LineBreaker fallbackBreaker;

    public ParagraphTypesetter() {
        // The primary breaker is chosen once here, so later changes to the global switch do not
        // affect this instance.
        primaryBreaker = TexasBuilder.isAdvancedBreakEnabled() ? new AdvancedLineBreaker() : new DefaultLineBreaker();
        fallbackBreaker = new SimpleLineBreaker();
    }

    private boolean fitsWidth(Paragraph paragraph, BreakStrategy breakStrategy, int width) {
        if (breakStrategy == BreakStrategy.SIMPLE) {
            return fallbackBreaker.tryBreak(paragraph, breakStrategy, width);
        }
        boolean success = primaryBreaker.tryBreak(paragraph, breakStrategy, width);
        if (!success) {
            // The fallback runs only after the primary breaker reports failure, and its result is
            // returned as is.
            return fallbackBreaker.tryBreak(paragraph, breakStrategy, width);
        } else {
            return true;
        }
    }

    public boolean fitToContentHeight(Paragraph paragraph, BreakStrategy breakStrategy) {
        // Integer.MAX_VALUE as the width keeps the width limit from forcing a wrap.
        boolean breakSuccess = fitsWidth(paragraph, breakStrategy, Integer.MAX_VALUE);
        if (!breakSuccess) {
            return false;
        }

        float newWidth = 0;
        ParagraphLayout layout = paragraph.getLayout();

        final int nLines = layout.getLineCount();
        for (int i = 0; i < nLines; ++i) {
            Line line = layout.getLine(i);
            newWidth = Math.max(line.getWidth(), newWidth);
        }

        layout.setWidth((int) Math.ceil(newWidth));

        return true;
    }

    public boolean fitToWidth(Paragraph paragraph, BreakStrategy breakStrategy, int width) {
        // Zero or negative widths are rejected with a warning before any breaker runs.
        if (width <= 0) {
            Log.w("ParagraphTypesetter", "width must be positive");
            return false;
        }

        boolean breakSuccess = fitsWidth(paragraph, breakStrategy, width);

        if (!breakSuccess) {
            return false;
        }
        // The width is stored only after a successful break, so a failure leaves the layout's
        // width unchanged.
        paragraph.getLayout().setWidth(width);
        return true;
    }
}

/*
 * Holds one laid-out paragraph: its lines, content width, text, insets read from a metrics object,
 * and line parameters, and turns a line index into a bounding rectangle. Horizontal placement
 * comes from gravity and the gap between the content width and the line width. Vertical placement
 * sums line heights and spacing from the top inset. Instances come from a pool; reset recycles
 * every line, restores defaults and returns the paragraph to the pool.
 */
package texas.layout.node;

import android.text.TextUtils;

import util.HorizontalBounds;
import util.ObjectPool;
import util.Poolable;
import util.TopicListSource;
import util.WordSearchDialog;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.ParagraphRenderer;
import com.solvilix.lib.texas.text.BreakStrategy;

import java.util.ArrayList;
import java.util.List;

import config.TexasBuilder;

public class Paragraph2 extends Poolable {
    private static final ObjectPool<Paragraph2> pool = new ObjectPool<>(TexasBuilder.getConfig().getParagraphPoolSize());

    private final ParagraphParams params = new ParagraphParams();
    private final List<Line> lines;
    private TopicListSource metrics;
    private int width = -1;
    /**
     * Sentinel meaning no text has been set; hasText compares against it.
     */
    private String text = "unknown";

    private Paragraph2() {
        final TexasBuilder.BuilderConfig config = TexasBuilder.getConfig();
        lines = new ArrayList<>(config.getParagraphLineCapacity());
    }

    private void positionLineY(int i, HorizontalBounds result) {
        result.top = getInsetTop();
        final float lineSpacing = getLineSpacing();
        for (int idx = 0; idx < i; ++idx) {
            final Line l = getLine(idx);
            result.top += l.getHeight() + lineSpacing;
        }
        final Line l = getLine(i);
        result.bottom = result.top + l.getHeight();
    }

    public static Paragraph2 obtain() {
        Paragraph2 p = pool.acquire();
        if (p == null) {
            p = new Paragraph2();
        }
        p.markInUse();
        return p;
    }

    /**
     * Only params and metrics are copied; lines, width and text stay as the acquired instance
     * holds them, which after reset means no lines, width -1 and the sentinel text.
     */
    public static Paragraph2 copyOf(Paragraph2 from) {
        Paragraph2 p = pool.acquire();
        if (p == null) {
            p = new Paragraph2();
        }
        p.params.copyFrom(from.params);
        p.metrics = from.metrics;
        p.markInUse();
        return p;
    }

    /**
     * Rounds up once at the end, so heights 20.5 and 30 with spacing 4 give ceil(54.5)=55; a
     * recycled paragraph counts as 0.
     */
    private int totalLinesHeight() {
        final boolean recycled = isRecycled();
        if (recycled) {
            return 0;
        }
        final int lineCount = getLineCount();
        if (lineCount > 0) {
            // heights of all lines plus the spacing between them
            float acc = 0f;
            for (int i = 0; i < lineCount; ++i) {
                acc += getLine(i).getHeight();
            }
            if (lineCount > 1) {
                acc += (lineCount - 1) * getLineSpacing();
            }
            return (int) Math.ceil(acc);
        }
        return 0;
    }

    private void positionLineX(final Line line, HorizontalBounds result) {
        // 1: left, 2: right, 3: centered
        switch (params.getGravity() & 3) {
            case 1:
                result.left = getInsetLeft();
                break;
            case 2:
                // Right gravity puts all the slack before the line: width 300, line width 240 and
                // left inset 8 give left 68, and centered gravity gives 38.
                result.left = getInsetLeft() + (width - line.getWidth());
                break;
            case 3:
                result.left = getInsetLeft() + (width - line.getWidth()) / 2f;
                break;
            // A gravity whose two low bits are clear, such as 0 or 4, has no placement and throws.
            default:
                throw new IllegalStateException("unknown text gravity");
        }
        result.right = result.left + line.getWidth();
    }

    @RestrictTo
    public int getInsetBottom() {
        final TopicListSource lm = getMetrics();
        return lm == null ? 0 : lm.bottom;
    }

    @RestrictTo
    public int getInsetLeft() {
        final TopicListSource lm = getMetrics();
        return lm == null ? 0 : lm.left;
    }

    @RestrictTo
    public int getInsetRight() {
        final TopicListSource lm = getMetrics();
        return lm == null ? 0 : lm.right;
    }

    @RestrictTo
    public int getInsetTop() {
        final TopicListSource lm = getMetrics();
        return lm == null ? 0 : lm.top;
    }

    public TopicListSource getMetrics() {
        return metrics;
    }

    @RestrictTo
    public int getTotalWidth() {
        return width + getInsetLeft() + getInsetRight();
    }

    @RestrictTo
    public int indexOfLine(Line l) {
        return lines.indexOf(l);
    }

    /**
     * Text set to the literal sentinel value also reads as no text.
     */
    public boolean hasText() {
        return !TextUtils.equals(text, "unknown");
    }

    /**
     * Bottom is set one spacing above the top inset, so a following layoutFollowingLine(0)
     * computes top = insetTop, matching layoutLine(0).
     */
    @RestrictTo
    public void fillBounds(HorizontalBounds result) {
        result.left = getInsetLeft();
        result.right = result.left + width;
        result.top = 0f;
        result.bottom = getInsetTop() - getLineSpacing();
    }

    @RestrictTo
    public void setText(String text) {
        this.text = text;
    }

    @RestrictTo
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Copies the stored metrics into the caller's object rather than storing the argument; with no
     * stored metrics the argument is left unchanged.
     */
    @RestrictTo
    public void applyMetrics(TopicListSource metrics) {
        if (this.metrics == null) return;
        metrics.set(this.metrics);
    }

    /**
     * Lines are recycled before the list is cleared, and width, params, metrics and text go back
     * to their defaults before the instance is released.
     */
    @Override
    protected void reset() {
        clearLines();
        this.width = -1;
        this.params.reset();
        metrics = null;
        text = "unknown";
        pool.release(this);
    }

    @RestrictTo
    public void addLine(Line line) {
        lines.add(line);
    }

    /**
     * Each line is recycled before its reference is dropped, so lines taken from this paragraph
     * should not be kept past this call.
     */
    public void clearLines() {
        for (int i = 0; i < lines.size(); ++i) {
            lines.get(i).recycle();
        }
        lines.clear();
    }

    /**
     * Numbers boxes in reading order across all lines, skipping glue and every other node: lines
     * holding 3 and 2 boxes get indices 0 to 2 and 3 to 4.
     */
    @RestrictTo
    public void assignIndices() {
        if (lines.isEmpty()) return;
        int i = 0, idx = 0;
        while (i < lines.size()) {
            final Line l = lines.get(i++);
            int j = 0;
            while (j < l.getElementCount()) {
                final Node n = l.getElement(j++);
                if (n instanceof Box) {
                    ((Box) n).setIndex(idx++);
                }
            }
        }
    }

    @RestrictTo
    public ParagraphParams getParams() {
        return params;
    }

    @RestrictTo
    public String getText() {
        return text;
    }

    /**
     * Adds the top and bottom insets to the rounded line total; zero lines give 0 even when insets
     * are set.
     */
    @RestrictTo
    public int getHeight() {
        if (isRecycled()) return 0;
        final int lineCount = getLineCount();
        if (lineCount > 0) {
            float height = getInsetTop() + getInsetBottom() + totalLinesHeight();
            return (int) Math.ceil(height);
        }
        return 0;
    }

    @Override
    public String toString() {
        if (lines.isEmpty()) {
            return "";
        } else {
            final StringBuilder sb = new StringBuilder();
            for (final Line l : lines) {
                sb.append(l.toString());
                sb.append("\n");
            }
            return sb.toString();
        }
    }

    @RestrictTo
    public Line getLine(int i) {
        return lines.get(i);
    }

    /**
     * Out-of-range indices return without touching result; the vertical position is computed from
     * scratch.
     */
    public void layoutLine(int i, HorizontalBounds result) {
        if (i < 0 || i >= getLineCount()) return;
        final Line l = getLine(i);
        positionLineX(l, result);
        positionLineY(i, result);
    }

    @RestrictTo
    public void layoutFollowingLine(int i, HorizontalBounds result) {
        if (i < 0 || i >= getLineCount()) return;
        final Line l = getLine(i);
        positionLineX(l, result);
        result.top = result.bottom + getLineSpacing();
        result.bottom = result.top + l.getHeight();
    }

    public int getLineCount() {
        return lines.size();
    }

    public float getLineSpacing() {
        return params.getLineSpacing();
    }

    @RestrictTo
    public static class ParagraphParams {
        private final WordSearchDialog overrides = new WordSearchDialog();
        private BreakStrategy breakStrategy;    // null for not defined
        private float lineSpacing;  // -1.0f for not defined
        /**
         * Starts at zero, and reset clears it to zero, so a new and a recycled instance agree.
         */
        private int definedMask = 0b00;
        private int gravity;

        /**
         * Ids are bit masks, so several can be set at once, and isDefined reports true if any of
         * the given bits is set.
         */
        public void markDefined(int paramAttrId) {
            definedMask |= paramAttrId;
        }

        public boolean isDefined(int paramAttrId) {
            return ((definedMask & paramAttrId) != 0);
        }

        public void clearDefined() {
            definedMask = 0;
        }

        /**
         * Override slots 0, 1 and 2 guard line spacing, break strategy and gravity; each slot that
         * is absent takes the renderer's value.
         */
        public void applyDefaults(ParagraphRenderer renderer) {
            if (!overrides.has(0)) {
                lineSpacing = renderer.getLineSpacing();
            }
            if (!overrides.has(1)) {
                breakStrategy = renderer.getBreakStrategy();
            }
            if (!overrides.has(2)) {
                gravity = renderer.getGravity();
            }
        }

        /**
         * Overrides are copied too, so later applyDefaults calls on the copy keep the same values
         * fixed.
         */
        public void copyFrom(ParagraphParams src) {
            lineSpacing = src.lineSpacing;
            definedMask = src.definedMask;
            breakStrategy = src.breakStrategy;
            gravity = src.gravity;
            overrides.copyFrom(src.overrides);
        }

        public BreakStrategy getBreakStrategy() {
            return breakStrategy;
        }

        public float getLineSpacing() {
            return lineSpacing;
        }

        public int getGravity() {
            return gravity;
        }

        /**
         * Gravity 5 masks to 1, left aligned, in positionLineX. Line spacing -1 stays in place
         * until applyDefaults or copyFrom supplies a value, and the layout arithmetic uses
         * whatever value is present.
         */
        void reset() {
            lineSpacing = -1.0f;
            breakStrategy = null;
            definedMask = 0b00;
            gravity = 5;
            overrides.clear();
        }
    }
}

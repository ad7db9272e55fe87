/*
 * Lays out and draws a Paragraph supplied by a ParagraphSource, and turns taps into span clicks.
 * onMeasure calls layoutParagraph, which fills the shared lines list with positioned pieces.
 * onDraw, findSpan, drawSelection and drawDecoration all read that same list, so they reflect the
 * last measure pass. Drawing goes in four passes: every span's background, the selection tint, the
 * text, then every span's foreground. Touches reach the gesture detector only while a click
 * listener is set and the view is enabled; taps and long presses then go through dispatchClick,
 * which may update the Selection.
 */
package com.solvilix.lib.texas.renderer.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvilix.lib.texas.renderer.RenderElement;
import com.solvilix.lib.texas.renderer.RendererContext;
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.tokenizer.Token;

import java.util.ArrayList;
import java.util.List;

import app.segment.ShapeRenderer;
import geometry.HorizontalBounds;
import layout.MixState;

/**
 * 显示一个段落: 测量时向 ParagraphSource 要段落, 按词元从左到右排, 一行放不下就换行 (一个放不下整行的词元
 * 独占一行); 绘制时每段先画背景, 再画文字, 最后画前景. 装饰拿到的 bounds 是这一段在本行的部分,
 * segmentBounds 是这一段在所有行的外框.
 */
public class ParagraphView extends View {

    /**
     * Holds the view-wide typeface, colour and 16sp size. stylePaint is reset from it before each
     * span's style is applied, so one span's style never leaks into the next.
     */
    private final TextPaint basePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint stylePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by the selection tint and every decoration, and reset before each use.
     */
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RendererContext rendererContext = new RendererContext();
    /**
     * Result of the last layoutParagraph: rows from top to bottom, each holding its pieces from
     * left to right. It is empty when there is no source or no paragraph.
     */
    private final List<Line> lines = new ArrayList<>();

    @Nullable
    private ParagraphSource source;
    /**
     * Rebuilt on every layoutParagraph call; onDraw needs it to walk the spans in paragraph order
     * when drawing decorations.
     */
    @Nullable
    private Paragraph paragraph;
    /**
     * Extra space added between one line's bottom and the next line's top; 4dp by default.
     */
    private float lineSpacing;
    private final Selection selection = new Selection(this);
    @Nullable
    private SpanTouchEventHandler spanTouchEventHandler;
    @Nullable
    private OnClickedListener onClickedListener;
    private final GestureDetector gestureDetector;

    public ParagraphView(Context context) {
        this(context, null);
    }

    public ParagraphView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParagraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        basePaint.setColor(Color.BLACK);
        basePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown claims the gesture; without it the detector would not
                // report the later tap-up or long press.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dispatchClick(e, false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press goes through the same hit lookup as a tap, with longClick set.
                dispatchClick(e, true);
            }
        });
    }

    /**
     * Captures the current typeface, colour and enabled state, so a caller can change the option
     * and pass it back to setRendererOption.
     */
    public RendererOption createRendererOption() {
        RendererOption option = new RendererOption();
        option.setTypeface(basePaint.getTypeface());
        option.setTextColor(basePaint.getColor());
        option.setEnabled(isEnabled());
        return option;
    }

    /**
     * Asks for a new layout as well as a redraw, because a different typeface changes text widths
     * and so where lines break.
     */
    public void setRendererOption(RendererOption option) {
        basePaint.setTypeface(option.typeface);
        basePaint.setColor(option.textColor);
        setEnabled(option.enabled);
        requestLayout();
        invalidate();
    }

    /**
     * 来源的状态变了 (颜色、高亮): 段落不变, 只重画
     */
    public void redraw() {
        invalidate();
    }

    public Selection getSelection() {
        return selection;
    }

    public void setSpanTouchEventHandler(@Nullable SpanTouchEventHandler handler) {
        this.spanTouchEventHandler = handler;
    }

    public void setOnClickedListener(@Nullable OnClickedListener listener) {
        this.onClickedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, or while disabled, touches get the normal View handling and no span
        // can be selected by touch.
        if (onClickedListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 点到一段: 可点的段先选中再回调 onSpanClicked/onSpanLongClicked, 否则回调 onClicked/onLongClicked
     */
    private void dispatchClick(MotionEvent e, boolean longClick) {
        OnClickedListener listener = onClickedListener;
        if (listener == null) {
            return;
        }
        // Piece and line coordinates are relative to the content area, so the padding is
        // subtracted from the touch point first.
        Paragraph.Span span = findSpan(e.getX() - getPaddingLeft(), e.getY() - getPaddingTop());
        // The element is built even when no span was hit; it then carries null.
        RenderElement element = new RenderElement(span);
        Object tag = span == null ? null : span.getTag();
        // A span counts as touchable only when it has a non-null tag and a handler accepts that
        // tag; otherwise even a tap on a tagged span is reported as a plain click.
        if (tag != null && spanTouchEventHandler != null && spanTouchEventHandler.isSpanTouchable(tag)) {
            // Selecting before the callback means the listener already sees the new selection, and
            // the view has already been invalidated.
            selection.select(tag);
            if (longClick) {
                listener.onSpanLongClicked(this, element, tag);
            } else {
                listener.onSpanClicked(this, element, tag);
            }
        } else if (longClick) {
            listener.onLongClicked(this, element);
        } else {
            listener.onClicked(this, element);
        }
    }

    /**
     * Returns the span of the first piece whose line band and horizontal extent both contain the
     * point, edges included. Points in the gaps between words, to the right of a line's last
     * piece, or in the spacing between lines give null. Example: with pieces at x 0–40 and 46–80
     * on one line, x 43 falls in the gap and yields null.
     */
    @Nullable
    private Paragraph.Span findSpan(float x, float y) {
        for (Line line : lines) {
            // The band check is inclusive, so a y inside the lineSpacing gap between two lines
            // matches neither line.
            if (y < line.top || y > line.bottom) {
                continue;
            }
            for (Piece piece : line.pieces) {
                if (x >= piece.x && x <= piece.x + piece.width) {
                    return piece.span;
                }
            }
        }
        return null;
    }

    /**
     * 换一个来源: 重新测量、排版并重画
     */
    public void setSource(@Nullable ParagraphSource source) {
        this.source = source;
        requestLayout();
        invalidate();
    }

    @Nullable
    public ParagraphSource getSource() {
        return source;
    }

    /**
     * 最近一次排版的行数
     */
    public int getLineCount() {
        return lines.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no wrapping limit, so every piece goes on one line;
        // otherwise the content width is the spec size minus the horizontal padding.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        // When the padding is wider than the spec, the content width is clamped to 0; each line
        // then holds one piece, because a piece is always placed on an empty line.
        float usedWidth = layoutParagraph(Math.max(0, available));

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : (int) Math.ceil(usedWidth) + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // The last line's bottom already includes every earlier line and the spacing between them;
        // with no lines the height is just the padding.
        float contentHeight = lines.isEmpty() ? 0 : lines.get(lines.size() - 1).bottom;
        int height = (int) Math.ceil(contentHeight) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets the parent's height spec win: EXACTLY replaces the content height, and
        // AT_MOST caps it.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * 向来源要段落并断行, 坐标相对内容区左上角
     *
     * @return 最宽一行的宽度
     */
    private float layoutParagraph(int width) {
        // Cleared first, so a null source or paragraph leaves no stale lines behind for onDraw and
        // findSpan.
        lines.clear();
        // A new MixState is passed on every measure, carrying the base paint and the content
        // width, so the source can build a paragraph that fits that width.
        paragraph = source == null ? null : source.buildParagraph(new MixState(basePaint, width));
        if (paragraph == null) {
            return 0;
        }
        float maxWidth = 0;
        Line line = null;
        float x = 0;
        float top = 0;
        Piece previous = null;
        for (Paragraph.Span span : paragraph.getSpans()) {
            // Font metrics and the width of a space are taken per span, because a span's style can
            // change the text size or typeface.
            applyStyle(span);
            Paint.FontMetrics fm = stylePaint.getFontMetrics();
            float spaceWidth = stylePaint.measureText(" ");
            // Each span is tokenized over its own [start, end) range. Whitespace yields no pieces,
            // so spaces come back only as the gaps computed below.
            for (Token token : Token.tokenize(span.getText(), span.getStart(), span.getEnd())) {
                Piece piece = new Piece(span, token.getStart(), token.getEnd());
                // Measured with the span's styled paint over the span's own text, the same way
                // onDraw draws it.
                piece.width = stylePaint.measureText(span.getText(), piece.start, piece.end);
                piece.ascent = fm.ascent;
                piece.descent = fm.descent;
                // There is no gap at the start of a line, and none between two pieces that touch
                // in the source text.
                float gap = line == null || line.pieces.isEmpty() || !spaced(previous, piece) ? 0 : spaceWidth;
                // Wraps when the piece plus its gap would pass the width. A piece on an empty line
                // is always placed, so a piece wider than the line gets a line of its own and
                // overflows it. Example: width 100, x 70, gap 5 and a piece 30 wide give 105 >
                // 100, so the piece starts a new line at x 0.
                if (line == null || (!line.pieces.isEmpty() && x + gap + piece.width > width)) {
                    if (line != null) {
                        // The finished line's bottom plus lineSpacing becomes the next line's top.
                        // At this point x is the finished line's right edge, which feeds the
                        // widest-line result.
                        top = line.finish(top) + lineSpacing;
                        maxWidth = Math.max(maxWidth, x);
                    }
                    line = new Line();
                    lines.add(line);
                    x = 0;
                    // The gap is dropped so the first piece of a new line starts flush at 0.
                    gap = 0;
                }
                piece.x = x + gap;
                x = piece.x + piece.width;
                line.pieces.add(piece);
                previous = piece;
            }
        }
        // The last line is not closed inside the loop, so it is finished here, with no spacing
        // after it.
        if (line != null) {
            line.finish(top);
            maxWidth = Math.max(maxWidth, x);
        }
        return maxWidth;
    }

    /**
     * 两个词元之间原文有空白, 或属于不同的文字, 就隔一个空格
     */
    private static boolean spaced(Piece a, Piece b) {
        // a is null only before the first piece of the paragraph, where layoutParagraph already
        // uses no gap.
        if (a == null) {
            return false;
        }
        CharSequence text = b.span.getText();
        // Texts are compared by reference, so two spans built from equal but distinct strings
        // count as different text and are always spaced.
        if (a.span.getText() != text) {
            return true;
        }
        // Example: "ab, c" tokenizes to "ab", "," and "c". The comma directly follows "ab" and
        // gets no gap, while "c" follows a space and gets one.
        for (int i = a.end; i < b.start; i++) {
            if (Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets stylePaint to basePaint before applying the span's style, so styles do not pile up
     * across spans; the style also receives the span's tag. Layout and onDraw both call this, so
     * text is measured and drawn with the same paint.
     */
    private void applyStyle(Paragraph.Span span) {
        stylePaint.set(basePaint);
        if (span.getTextStyle() != null) {
            span.getTextStyle().apply(stylePaint, span.getTag());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a measure pass has produced lines.
        if (paragraph == null || lines.isEmpty()) {
            return;
        }
        canvas.save();
        // Pieces are in content coordinates, so the canvas is shifted by the padding once and
        // restored at the end.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        List<Paragraph.Span> spans = paragraph.getSpans();
        for (int i = 0; i < spans.size(); i++) {
            // Neighbour tags are set before each decoration so the renderer can see the tags of
            // the previous and next spans; these follow paragraph order, not lines.
            setNeighbourTags(spans, i);
            drawDecoration(canvas, spans.get(i), spans.get(i).getBackground());
        }
        // The selection tint goes after the backgrounds and before the text, so the selected text
        // is drawn on top of the tint.
        drawSelection(canvas);
        for (Line line : lines) {
            for (Piece piece : line.pieces) {
                // The paint is restyled for every piece, because one line can hold pieces from
                // several spans.
                applyStyle(piece.span);
                canvas.drawText(piece.span.getText(), piece.start, piece.end, piece.x, line.baseline, stylePaint);
            }
        }
        // Foregrounds come last, so they are drawn over the text.
        for (int i = 0; i < spans.size(); i++) {
            setNeighbourTags(spans, i);
            drawDecoration(canvas, spans.get(i), spans.get(i).getForeground());
        }
        canvas.restore();
    }

    private void setNeighbourTags(List<Paragraph.Span> spans, int i) {
        rendererContext.setAltTag(i > 0 ? spans.get(i - 1).getTag() : null);
        rendererContext.setLastTag(i + 1 < spans.size() ? spans.get(i + 1).getTag() : null);
    }

    /**
     * 选中的段 (与选中标签相同或被处理者算作选中的段) 底下画一层浅色
     */
    private void drawSelection(Canvas canvas) {
        Object selected = selection.getSelected();
        // Without a handler there is no way to match tags, so nothing is tinted.
        if (selected == null || spanTouchEventHandler == null) {
            return;
        }
        shapePaint.reset();
        shapePaint.setColor(0x3328BEA0);
        for (Line line : lines) {
            for (Piece piece : line.pieces) {
                Object tag = piece.span.getTag();
                // Each piece is tested on its own, so the tint covers each matching word from line
                // top to line bottom but not the gaps between words. Pieces without a tag are
                // passed with a null tag, and the handler decides.
                if (spanTouchEventHandler.isSameSpan(selected, tag) || spanTouchEventHandler.isSpanSelected(selected, tag)) {
                    canvas.drawRect(piece.x, line.top, piece.x + piece.width, line.bottom, shapePaint);
                }
            }
        }
    }

    /**
     * 一段的装饰按行画: 每行一次, bounds 为本行的部分
     */
    private void drawDecoration(Canvas canvas, Paragraph.Span span, @Nullable ShapeRenderer renderer) {
        if (renderer == null) {
            return;
        }
        // part gathers this span's pieces on one line into one box, and segmentBounds grows to
        // enclose every part. A span wrapped over two lines therefore gets two draw calls that
        // share one outer box.
        HorizontalBounds segmentBounds = null;
        List<HorizontalBounds> parts = new ArrayList<>();
        for (Line line : lines) {
            HorizontalBounds part = null;
            for (Piece piece : line.pieces) {
                // Spans are matched by identity, so each piece belongs only to the span object it
                // was laid out from.
                if (piece.span != span) {
                    continue;
                }
                HorizontalBounds b = new HorizontalBounds();
                b.set(piece.x, line.top, piece.x + piece.width, line.bottom);
                if (part == null) {
                    part = b;
                } else {
                    part.union(b);
                }
            }
            // Lines without pieces of this span add no part. A span with no pieces at all, such as
            // one with empty text, draws nothing, because parts stays empty.
            if (part == null) {
                continue;
            }
            parts.add(part);
            if (segmentBounds == null) {
                segmentBounds = new HorizontalBounds();
                segmentBounds.set(part.left, part.top, part.right, part.bottom);
            } else {
                segmentBounds.union(part);
            }
        }
        // The main tag is set once here; the caller has already set the neighbour tags.
        rendererContext.setMainTag(span.getTag());
        for (HorizontalBounds part : parts) {
            // Each draw call starts from a fresh anti-aliased paint, so settings from one part's
            // draw do not carry into the next.
            shapePaint.reset();
            shapePaint.setAntiAlias(true);
            renderer.draw(canvas, shapePaint, part, segmentBounds, rendererContext);
        }
    }

    /**
     * 排版选项: 字体、文字颜色、能否点选
     */
    public static class RendererOption {
        /**
         * setRendererOption reads these fields directly; the class has no getters.
         */
        private Typeface typeface;
        private int textColor;
        private boolean enabled;

        public void setTypeface(Typeface typeface) {
            this.typeface = typeface;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * The span variants receive the tag that was just selected as their last argument; the plain
     * variants get only the element, whose span may be null.
     */
    public interface OnClickedListener {
        void onSpanLongClicked(ParagraphView view, RenderElement element, Object span);

        void onLongClicked(ParagraphView view, RenderElement element);

        void onSpanClicked(ParagraphView view, RenderElement element, Object span);

        void onClicked(ParagraphView view, RenderElement element);
    }

    /**
     * 段落的来源: 每次排版时按排版状态给出段落, 可以缓存
     */
    public abstract static class ParagraphSource {
        /**
         * Called on every measure pass with the content width. Returning null leaves the view
         * empty, with zero content height.
         */
        protected abstract Paragraph buildParagraph(MixState mixState);
    }

    /**
     * One token placed on a line: its character range in the span's text, its left x and width in
     * content coordinates, and its span's font metrics.
     */
    private static class Piece {
        final Paragraph.Span span;
        final int start;
        final int end;
        float x;
        float width;
        /**
         * As in Paint.FontMetrics, ascent is negative (above the baseline) and descent is
         * positive.
         */
        float ascent;
        float descent;

        Piece(Paragraph.Span span, int start, int end) {
            this.span = span;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * top, baseline and bottom are set only by finish and stay zero until then.
     */
    private static class Line {
        final List<Piece> pieces = new ArrayList<>();
        float top;
        float baseline;
        float bottom;

        /**
         * 行高取本行最高的字, 返回行底
         */
        float finish(float top) {
            // Both start at zero, so an empty line has zero height; because ascent is negative,
            // min picks the tallest. Example: pieces with ascents -15 and -20 and descents 4 and
            // 6, at top 30, give baseline 50 and bottom 56.
            float ascent = 0;
            float descent = 0;
            for (Piece piece : pieces) {
                ascent = Math.min(ascent, piece.ascent);
                descent = Math.max(descent, piece.descent);
            }
            this.top = top;
            this.baseline = top - ascent;
            this.bottom = baseline + descent;
            return bottom;
        }
    }
}

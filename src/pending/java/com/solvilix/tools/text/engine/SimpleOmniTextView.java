/*
 * An OmniTextView that splits a string into clickable TextSegment pieces, lays them out as lines
 * for the measured content width and shows them through a SpanAdapter. setText stores the text and
 * calls layoutText. layoutText reposts itself until onMeasure has produced a positive width,
 * builds segments with splitPattern, runs a TextLayoutEngine and hands the resulting RenderLine
 * list to the adapter. Clicks and long clicks come back from the adapter and go to the listeners
 * set on this view, if any. Size and spacing changes rerun the whole layout from the stored text,
 * while a colour change only refreshes the adapter.
 */
package com.solvilix.tools.text.engine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.solvilix.tools.text.engine.model.LayoutLine;
import com.solvilix.tools.text.engine.model.RenderLine;
import com.solvilix.tools.text.engine.model.span.SegmentInfo;
import com.solvilix.tools.text.engine.model.span.SpanEvent;
import com.solvilix.tools.text.engine.model.span.TextSegment;
import com.solvilix.tools.text.engine.core.TextLayoutEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 支持点击的OmniTextView
 */

public class SimpleOmniTextView extends OmniTextView {

    /**
     * Splits on any Unicode separator character and at each boundary where a run of ASCII letters,
     * digits or punctuation meets any other character. Words stay whole while each other character
     * becomes its own piece: "Hi 你好" gives "Hi", "你", "好", possibly with empty strings that
     * layoutText skips.
     */
    private static final Pattern splitPattern = Pattern.compile("\\p{Z}|(?<![a-zA-Z0-9\\p{P}])|(?![a-zA-Z0-9\\p{P}])");

    private SpanClickListener spanClickListener;
    private SpanLongClickListener spanLongClickListener;
    /**
     * Copied into every segment built by the next layout; changing it leaves segments already
     * shown alone until text is laid out again.
     */
    private boolean onlyEnglishClickEffect = false;

    /**
     * Last non-empty text given to setText, reused when a size or spacing change forces a new
     * layout.
     */
    private String text;
    /**
     * Width available for text, excluding horizontal padding; set by onMeasure and zero until
     * then.
     */
    private int contentWidth;

    private boolean useAlternateEngine;

    private SpanAdapter adapter;

    public SimpleOmniTextView(Context context) {
        super(context);
        // OmniTextView's own private init has already set the layout manager by now, so only
        // scrolling visuals and the adapter are set up here.
        init();
    }

    public SimpleOmniTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleOmniTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnSpanClickListener(SpanClickListener spanClickListener) {
        this.spanClickListener = spanClickListener;
    }

    public void setOnSpanLongClickedListener(SpanLongClickListener spanLongClickListener) {
        this.spanLongClickListener = spanLongClickListener;
    }

    private void init() {
        setDrawingCacheBackgroundColor(0);
        setClipToPadding(false);
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        // These callbacks read the listener fields at click time, so listeners set after
        // construction still receive events.
        adapter = new SpanAdapter(new SpanCallbacks.ClickListener() {
            @Override
            public void onSpanEvent(SpanEvent spanEvent) {

            }

            @Override
            public void onSpanClick(TextSegment textSegment) {
                if (spanClickListener != null) {
                    spanClickListener.onSpanClick(textSegment);
                }
            }

            @Override
            public void onBlankClick() {
                if (spanClickListener != null) {
                    spanClickListener.onBlankClick();
                }
            }
        });
        adapter.setOnSpanLongClickListener(new SpanCallbacks.LongClickListener() {
            @Override
            public void onSpanLongClick(TextSegment textSegment, SegmentInfo clickInfo, int x) {
                if (spanLongClickListener != null) {
                    spanLongClickListener.onSpanLongClick(textSegment, clickInfo);
                }
            }
        });
        setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int widthMode = MeasureSpec.getMode(widthSpec);
        // With AT_MOST the spec size is the largest width allowed, so text is laid out against all
        // of it rather than the width measured so far. For example, AT_MOST 1080 with padding 24
        // and 24 gives 1032.
        if (widthMode == MeasureSpec.AT_MOST) {
            contentWidth = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        } else {
            contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        }
    }

    public void setText(String text) {
        // Null or empty input is ignored and keeps the previous text. setTextSize and
        // setLineSpacing rely on this when no text was ever set.
        if (text == null || text.isEmpty()) {
            return;
        }
        this.text = text;
        layoutText(text);
    }

    /**
     * 只有英文部分有颜色变化
     *
     * @param englishOnly 是否只有英文有点击效果
     */
    public void setOnlyEnglishClickEffect(boolean englishOnly) {
        onlyEnglishClickEffect = englishOnly;
    }

    public void setTextColor(int color) {
        // Only the main text paint changes colour; widths stay the same, so refreshing the adapter
        // is enough without a new layout.
        TextStyleManager.getInstance().getStyle(getContext()).getTextPaint().setColor(color);
        adapter.refresh();
    }

    public void setTextSize(float textSize) {
        // All three paints get the new size because measured widths change, and the text is then
        // laid out again from the stored string.
        TextStyleManager.getInstance().getStyle(getContext()).getTextPaint().setTextSize(textSize);
        TextStyleManager.getInstance().getStyle(getContext()).getAccentTextPaint().setTextSize(textSize);
        TextStyleManager.getInstance().getStyle(getContext()).getSecondaryTextPaint().setTextSize(textSize);
        this.setText(text);
    }

    public void setLineSpacing(float lineSpace) {
        TextStyleManager.getInstance().setLineSpacing(getContext(), lineSpace);
        this.setText(text);
    }

    private void layoutText(final String text) {
        // width not measured yet, retry after layout
        if (contentWidth <= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    layoutText(text);
                }
            });
            return;
        }
        TextLayoutEngine textLayoutEngine;
        // The same flag picks the engine here and guards the cast below, so the cast always
        // matches the created type.
        if (useAlternateEngine) {
            textLayoutEngine = new AlternateTextLayoutEngine(getContext());
        } else {
            textLayoutEngine = new TextLayoutEngine(getContext());
        }
        List<TextSegment> segments = new ArrayList<>();
        String[] splits = splitPattern.split(text);

        for (String split : splits) {
            // Adjacent split boundaries yield empty strings, which would otherwise become empty
            // segments.
            if (split.isEmpty()) {
                continue;
            }
            TextSegment segment = new TextSegment(getContext(), split);
            segment.setOnlyEnglishClickEffect(onlyEnglishClickEffect);
            segments.add(segment);
        }
        // contentWidth is known to be positive at this point, since smaller values returned early
        // above.
        List<LayoutLine> lines = textLayoutEngine.layout(segments, contentWidth);
        if (useAlternateEngine) {
            AlternateTextLayoutEngine alternateTextLayoutEngine = (AlternateTextLayoutEngine) textLayoutEngine;
            alternateTextLayoutEngine.adjustLines(lines);
        }
        List<RenderLine> renderLines = textLayoutEngine.toRenderLines(lines);
        adapter.setLines(renderLines);
    }

    public interface SpanClickListener {
        void onSpanClick(TextSegment clickSegment);

        void onBlankClick();
    }

    public interface SpanLongClickListener {
        void onSpanLongClick(TextSegment spanLongClickSegment, SegmentInfo segmentInfo);
    }

}

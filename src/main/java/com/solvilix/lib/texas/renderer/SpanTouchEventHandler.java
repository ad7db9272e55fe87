/*
 * ParagraphView asks this with span tags: on each tap, to decide whether a span is touchable, and
 * on each draw, to pick the spans to highlight.
 */
package com.solvilix.lib.texas.renderer;

/**
 * 决定 ParagraphView 上哪些段 (按段的标签) 可以点、被选中时哪些段一起高亮
 */
public interface SpanTouchEventHandler {

    boolean isSpanTouchable(Object span);

    boolean isSpanSelected(Object span, Object other);

    boolean isSameSpan(Object span, Object other);
}

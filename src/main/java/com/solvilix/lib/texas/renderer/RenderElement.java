/*
 * Wraps the span a tap landed on, which may be null, so ParagraphView can pass it to its click
 * listener.
 */
package com.solvilix.lib.texas.renderer;

import com.solvilix.lib.texas.text.Paragraph;

/**
 * ParagraphView 上被点到的一段: 点击回调交给监听者
 */
public class RenderElement {

    private final Paragraph.Span span;

    public RenderElement(Paragraph.Span span) {
        this.span = span;
    }

    public Paragraph.Span getSpan() {
        return span;
    }
}

/*
 * Holds the tags a ShapeRenderer can read while one span's decoration is drawn: that span's own
 * tag and its neighbours' tags, which ParagraphView sets again before each span.
 */
package com.solvilix.lib.texas.renderer;

/**
 * 画一段文字的装饰时交给 ShapeRenderer 的上下文: 当前这段的标签
 */
public class RendererContext {

    /**
     * Set by ParagraphView from the span being decorated; it is null when that span has no tag.
     */
    private Object mainTag;

    public Object getMainTag() {
        return mainTag;
    }

    public void setMainTag(Object mainTag) {
        this.mainTag = mainTag;
    }

    /** 前一段的标签, 没有为 null */
    private Object altTag;
    /** 后一段的标签, 没有为 null */
    private Object lastTag;

    public Object getAltTag() {
        return altTag;
    }

    public void setAltTag(Object altTag) {
        this.altTag = altTag;
    }

    public Object getLastTag() {
        return lastTag;
    }

    public void setLastTag(Object lastTag) {
        this.lastTag = lastTag;
    }
}

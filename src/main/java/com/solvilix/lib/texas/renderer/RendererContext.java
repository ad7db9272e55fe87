package com.solvilix.lib.texas.renderer;

/**
 * 画一段文字的装饰时交给 ShapeRenderer 的上下文: 当前这段的标签
 */
public class RendererContext {

    private Object mainTag;

    public Object getMainTag() {
        return mainTag;
    }

    public void setMainTag(Object mainTag) {
        this.mainTag = mainTag;
    }
}

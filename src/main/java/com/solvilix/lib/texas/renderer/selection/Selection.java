/*
 * Holds one selected tag for a view and invalidates that view whenever the selection changes, so
 * the highlight is redrawn at once.
 */
package com.solvilix.lib.texas.renderer.selection;

import android.view.View;

/**
 * ParagraphView 上点选的段 (按段的标签); clear 取消选中并重画
 */
public class Selection {

    private final View view;
    /**
     * Null means nothing is selected, and ParagraphView then draws no highlight.
     */
    private Object selected;

    public Selection(View view) {
        this.view = view;
    }

    public Object getSelected() {
        return selected;
    }

    public void select(Object tag) {
        selected = tag;
        view.invalidate();
    }

    public void clear() {
        selected = null;
        view.invalidate();
    }
}

/*
 * Shows text collapsed to three lines with an ellipsis at the end, and each tap flips between that
 * and unlimited lines. setContent sets the text and the starting state together.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文本: 收起时最多显示 3 行 (末尾省略), 点一下展开 / 收起
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        // The listener reads the current flag, so each tap toggles from whatever state setContent
        // or the last tap left.
        setOnClickListener(v -> applyExpanded(!expanded));
    }

    /**
     * @param content  文本
     * @param expanded true 时整段展开显示
     */
    public void setContent(CharSequence content, boolean expanded) {
        setText(content);
        applyExpanded(expanded);
    }

    private void applyExpanded(boolean expanded) {
        this.expanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}

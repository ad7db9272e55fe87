/*
 * Toggles a group description between showing all its lines and only three, and switches the
 * toggle's label to match.
 */
package com.solvilix.community.activity;

import android.view.View;

import com.solvilix.community.R;

/**
 * 小组描述的展开与收起: 收起时只显示三行
 */
class DescriptionExpandClickListener implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private final GroupDespActivity activity;

    DescriptionExpandClickListener(GroupDespActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.descriptionExpanded = !activity.descriptionExpanded;
        // Integer.MAX_VALUE removes the line limit; collapsing sets it back to three.
        activity.descriptionView.setMaxLines(activity.descriptionExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        // When expanded the label offers collapse, and when collapsed it offers expand.
        activity.descriptionExpandView.setText(activity.descriptionExpanded
                ? R.string.biz_group_desp_collapse : R.string.biz_group_desp_expand);
    }
}

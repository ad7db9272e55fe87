/*
 * Shows a list of GroupTag items as selectable text views, four per row, stacked vertically. Up to
 * three tags can be selected at a time. getSelectedTags returns their names in the order they were
 * tapped. setTags replaces the data and rebuilds every row. Tag widths come from getMeasuredWidth
 * at build time, so rebuilding should happen after this layout has been measured.
 */
package com.solvilix.biz.group.cview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.R;
import com.solvilix.biz.group.sdk.group.GroupTag;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GroupTagsLayout extends LinearLayout {

    private List<GroupTag> tags = new ArrayList<>();
    private Context context;
    /**
     * Holds the selected tag views in tap order. Removing a view from it relies on
     * StateTextView.equals, which compares view ids.
     */
    private LinkedList<View> selectedViews = new LinkedList<>();

    public GroupTagsLayout(Context context) {
        super(context);
        init(context);
    }

    public GroupTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupTagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setTags(List<GroupTag> tags) {
        this.tags.clear();
        // The selection is cleared because layoutTags removes the old views that the list refers
        // to.
        selectedViews.clear();
        this.tags.addAll(tags);
        layoutTags();
    }

    public List<String> getSelectedTags() {
        List<String> selectedTags = new ArrayList<>();
        for (View selectedTagView : selectedViews) {
            GroupTag tag = (GroupTag) selectedTagView.getTag();
            selectedTags.add(String.valueOf(tag.name));
        }
        return selectedTags;
    }

    public void layoutTags() {
        removeAllViews();
        if (tags == null || tags.isEmpty()) {
            return;
        }
        Resources res = context.getResources();
        int padding = (int) res.getDimension(R.dimen.padding3);

        final int tagCount = tags.size();

        int itemWidth = 0;

        LinearLayout row = null;

        for (int i = 0; i < tagCount; i++) {
            // Every fourth tag starts a new row, so 10 tags give rows of 4, 4 and 2.
            if (i % 4 == 0) {
                row = new LinearLayout(context);
                row.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setGravity(Gravity.LEFT);
                row.setOrientation(LinearLayout.HORIZONTAL);
                addView(row);
                // Each tag has a margin of padding on both sides, so four tags use 8 * padding.
                // For example, a width of 1000 with padding 6 gives (1000 - 48) / 4 = 238.
                itemWidth = (getMeasuredWidth() - 2 * padding * 4) / 4;
            }

            View tagView = createTagView(itemWidth, i, tags.get(i));
            if (row != null && tagView != null) {
                row.addView(tagView);
            }
        }
    }

    private View createTagView(int width, int id, GroupTag tag) {
        Resources res = context.getResources();
        int padding = (int) res.getDimension(R.dimen.padding3);
        int textSize = (int) res.getDimension(R.dimen.textsize13);
        int height = (int) res.getDimension(R.dimen.height20);

        LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(width, height);
        tagLayoutParams.setMargins(padding, padding, padding, padding);
        tagLayoutParams.gravity = Gravity.CENTER;

        StateTextView tagView = new StateTextView(context);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tagView.setLayoutParams(tagLayoutParams);
        // Ids are 1-based and distinct within one build. StateTextView equality depends on them,
        // so selectedViews.remove finds the right view.
        tagView.setId(id + 1);
        tagView.setText(tag.name);
        tagView.setTag(tag);
        tagView.setSelected(false);
        tagView.setSingleLine(true);
        // This padding is 5 raw pixels, not a dimension resource.
        tagView.setPadding(5, 0, 5, 0);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setOnClickListener(tagClickListener);

        return tagView;
    }

    private OnClickListener tagClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // 点击取消已选标签
            if (v.isSelected()) {
                v.setSelected(false);
                selectedViews.remove(v);
            } else {
                // Deselecting is always allowed, but a fourth selection is refused with a toast
                // and the view stays unselected.
                if (selectedViews.size() >= 3) {
                    Toast.makeText(context, "最多选择三个标签", Toast.LENGTH_SHORT).show();
                } else {
                    // This branch is reached only for an unselected view, so the negation always
                    // selects it.
                    v.setSelected(!v.isSelected());
                    selectedViews.addLast(v);
                }
            }
            // The tracking call runs on every click, including refused selections.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}

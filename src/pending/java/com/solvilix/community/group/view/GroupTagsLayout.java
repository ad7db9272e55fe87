/*
 * Builds a vertical stack of rows, each holding up to four clickable tag views, from a list of
 * GroupTag. setTags replaces the stored list, clears the selection and calls rebuildTags, which
 * discards all rows and creates new ones sized from the current measured width. Every tag view
 * carries its GroupTag as view tag and shares one click listener, and getSelectedTags maps the
 * views in selectedViews back to tag names in list order.
 */
package com.solvilix.community.group.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.res.R;
import com.solvilix.community.model.GroupTag;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GroupTagsLayout extends LinearLayout {

    /**
     * Also the divisor for the per-tag width in rebuildTags.
     */
    private static final int TAGS_PER_ROW = 4;
    private static final int DEFAULT_ROWS = 3;
    private boolean mCollapsed = false;

    Context context;

    /**
     * 已经选中的标签
     */
    LinkedList<View> selectedViews = new LinkedList<>();
    /**
     * 存储所有的Tag用于重建View
     */
    private List<GroupTag> tags = new ArrayList<>();

    private OnGroupTagsCollapseListener collapseListener;
    /**
     * One listener, built with this layout, is attached to every tag view.
     */
    private View.OnClickListener tagClickListener = new TagClickListener(this);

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
        // The selection is cleared because the views it holds are discarded by the rebuild; the
        // tags are copied into this layout's own list.
        this.tags.clear();
        this.selectedViews.clear();
        this.tags.addAll(tags);
        rebuildTags();
    }

    /**
     * 返回选择的标签
     */
    public List<String> getSelectedTags() {
        List<String> result = new ArrayList<>();
        for (View v : selectedViews) {
            // The cast relies on createTagView storing the GroupTag as the view tag.
            result.add(String.valueOf(((GroupTag) v.getTag()).name));
        }
        return result;
    }

    public void rebuildTags() {
        // isCollapsible returns true, so the rebuild always goes ahead.
        if (!isCollapsible()) {
            return;
        }
        // Old rows are removed before this check, so an empty list leaves the layout empty.
        this.removeAllViews();
        if (null == tags || tags.isEmpty()) {
            return;
        }
        int margin = (int) context.getResources().getDimension(R.dimen.padding3);
        int count = tags.size();
        // 移除所有的View
        this.removeAllViews();
        // 当前行
        LinearLayout currentLine = null;
        //view或tag的宽度
        int width = 0;
        for (int i = 0; i < count; i++) {
            // A new row starts at every fourth index: tags 0-3 go in row one and 4-7 in row two,
            // so ten tags give three rows with two in the last.
            if (i % TAGS_PER_ROW == 0) {
                //标签最多4个一行
                currentLine = new LinearLayout(context);
                currentLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                currentLine.setGravity(Gravity.LEFT);
                currentLine.setOrientation(LinearLayout.HORIZONTAL);
                // The width computed next takes the margin on both sides of every tag off the
                // measured width: 1080 wide with margin 12 gives (1080 - 96)/4 = 246. It uses the
                // last measure pass, so the result depends on when rebuildTags runs.
                addView(currentLine);
                //(全部宽度-边距)/每行标签个数
                width = (getMeasuredWidth() - margin*2*TAGS_PER_ROW) / TAGS_PER_ROW;
            }
            // 新建一个View
            View view = createTagView(width, i, tags.get(i));
            if (null != currentLine && null != view) {
                //把tag加进行中
                currentLine.addView(view);
            }

        }
    }


    /**
     * 创建一个View
     */
    private View createTagView(int width, int position, GroupTag tag) {
        // Each tag gets a fixed width and height with the same margin on all four sides, matching
        // the margin*2 per tag that rebuildTags takes off the row width.
        Resources res = context.getResources();
        //上下左右边距
        int margin = (int) res.getDimension(R.dimen.padding3);
        //字体大小
        int fontSize = (int) res.getDimension(R.dimen.textsize13);
        //高度
        int height = (int) res.getDimension(R.dimen.height20);
        LinearLayout.LayoutParams lastParamsEnable = new LinearLayout.LayoutParams(width, height);
        lastParamsEnable.setMargins(margin, margin, margin, margin);
        lastParamsEnable.gravity =  Gravity.CENTER;
        //创建Tag
        GroupTagView view = new GroupTagView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        view.setLayoutParams(lastParamsEnable);
        // Ids start at 1, one more than the tag's position in the list.
        view.setId(position + 1);
        view.setText(tag.name);
        // getSelectedTags reads this GroupTag back from the view.
        view.setTag(tag);
        view.setSelected(false);
        view.setSingleLine(true);
        view.setPadding(5, 0, 5, 0);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setOnClickListener(tagClickListener);
        return view;
    }

    /**
     * 判断Collapse布局是否可收缩
     */
    final boolean isCollapsible() {
        return true;
    }

    public void setOnGrouTagsCollapseListener(OnGroupTagsCollapseListener collapseListener) {
        // Replaces any earlier listener.
        this.collapseListener = collapseListener;
    }


    public interface OnGroupTagsCollapseListener {
        /**
         * @param collapsed 是否收缩
         */
        public void onCollapse(boolean collapsed);
    }
}

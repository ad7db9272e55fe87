/*
 * Builds a looping carousel on a BannerViewPager. When there is more than one item, the adapter
 * reports two extra pages: a copy of the last item at position 0 and a copy of the first at
 * position itemCount + 1. When scrolling goes idle on either copy, the pager is handed the
 * matching real position. A Handler reposts autoScrollTask after each interval, page selection and
 * idle state, and drops it on drag and on detach. The selection callback maps pager positions to
 * item indexes and tells the optional BannerIndicator the new and previous index. A custom
 * indicator must be set before setData, which otherwise creates a default DotBarLayout.
 */
package com.solvilix.biz.badge;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ah;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvilix.R;
import com.solvilix.base.app.AppContext;
import com.solvilix.biz.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

// 使用自己封装的 viewpager 实现的轮播控件
public class BannerView extends FrameLayout implements ViewPager.f {

    private Context context;
    private Handler handler;
    private BannerPagerAdapter pagerAdapter;
    private BannerIndicator indicator;
    /**
     * Item index (not pager position) last reported to the indicator; starts at 0.
     */
    private int currentPosition = 0;

    /**
     * These dp values and the gravity below are read only when an indicator is created in setData
     * or added through setIndicator, so the setters have no effect on an indicator that is already
     * in place.
     */
    private int dotInterval = 5;
    private int dotMargin = 10;
    private int dotBarHeight = 20;

    /**
     * Milliseconds between automatic advances; read at each repost, so a change takes effect at
     * the next scheduling.
     */
    private int scrollInterval = 3000;
    private int dotBarGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    // 是否自动轮播
    boolean autoScroll = true;

    /**
     * Set by setAutoScroll(false); stops the settling state from switching autoScroll back on
     * after a drag.
     */
    private boolean paused = false;

    BannerViewPager viewPager;
    /**
     * Number of real items, not counting the two copy pages.
     */
    int itemCount = 0;

    public BannerView(Context context) {
        super(context);
        init(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context mContext, AttributeSet attrs) {
        context = mContext;
        // Created without an explicit looper, so autoScrollTask runs on the thread that built the
        // view.
        handler = new Handler();

        // The pager receives the same XML attributes as this layout.
        viewPager = new BannerViewPager(mContext, attrs);
        viewPager.a(this);
        addView(viewPager);
    }

    /**
     * Every scheduling path below removes this task before posting it, so at most one copy is
     * pending.
     */
    private Runnable autoScrollTask = new AutoScrollRunnable(this);

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        // Turning auto-scroll off also marks the banner paused, so a later drag and release won't
        // switch it back on.
        paused = !autoScroll;
        handler.removeCallbacks(autoScrollTask);
        // Nothing is scheduled until setData has created the adapter with at least one item.
        if (autoScroll && pagerAdapter != null && itemCount > 0) {
            handler.postDelayed(autoScrollTask, scrollInterval);
        }
    }

    /**
     * 设置 viewpager切换的时长
     */
    public void setScrollInterval(int milliseconds) {
        this.scrollInterval = milliseconds;
    }

    public void setDotBarGravity(int gravity) {
        this.dotBarGravity = gravity;
    }

    public void setDotInterval(int interval) {
        this.dotInterval = interval;
    }

    public void setDotBarHeight(int dotBarHeight) {
        this.dotBarHeight = dotBarHeight;
    }

    public void setDotBarMargin(int dotBarMargin) {
        this.dotMargin = dotBarMargin;
    }

    public void clearData() {
        if (pagerAdapter != null) {
            // Swaps in a fresh empty list, so the adapter then reports zero pages.
            pagerAdapter.setItems(new ArrayList<BannerItem>());
            pagerAdapter.c();
        }
    }

    public void setOffscreenPageLimit(int limit) {
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(limit);
        }
    }

    public void setData(List<BannerItem> items) {
        // 如果图片 list 为空
        if (null == items || items.size() == 0) {
            return;
        }
        itemCount = items.size();

        // The adapter is created once and reused by later setData calls.
        if (pagerAdapter == null) {
            pagerAdapter = new BannerPagerAdapter(context);
            viewPager.setAdapter(pagerAdapter);
        }

        // 把BannerItem 列表增加到适配器
        pagerAdapter.setItems(items);

        // 当indicator 未被初始化的时候
        if (indicator == null) {
            // Default indicator; the bar height is converted from dp, and dotInterval becomes each
            // dot's left margin.
            setIndicator(new DotBarLayout(context, dotInterval),
                    DisplayUtils.dpToPx(AppContext.get(), dotBarHeight), dotBarGravity);
        }

        // 移除所有点
        indicator.removeAllViews();
        // Old dots are removed before new ones are added, so repeated calls don't stack them. The
        // first dot is then marked current with the last as previous; e.g. 4 items give
        // onPageChanged(item 0, 0, 3, 4).
        indicator.setCount(itemCount);
        // 让 indicator 页面初始化
        indicator.onPageChanged(items.get(0), 0, itemCount - 1, itemCount);

        // 切换到第一个页面
        viewPager.a(1, false);

        // Restarts the countdown for the new data.
        if (autoScroll) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, scrollInterval);
        }
    }

    /**
     * BannerView 里面如果需要有indicator的话，需要在执行setData之前调用此方法
     * 特别注意添加的indicatorView 的 自定义的View 需要继承 BannerIndicator（一个接口）
     *
     * @param height  indicator 的 高度
     * @param gravity indicator 的 gravity
     */
    public <T extends ViewGroup & BannerIndicator> void setIndicator(T indicatorView, int height,
                                                                     int gravity) {
        this.indicator = indicatorView;
        // The bar wraps its width and has the given pixel height, with dotMargin (dp) added on the
        // left and right.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height, gravity);
        params.setMargins(
                DisplayUtils.dpToPx(AppContext.get(), dotMargin), 0,
                DisplayUtils.dpToPx(AppContext.get(), dotMargin), 0);
        // The cast holds because T is also a ViewGroup.
        addView((View) indicator, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching resumes auto-scroll only if data is present.
        handler.removeCallbacks(autoScrollTask);
        if (autoScroll && pagerAdapter != null && itemCount > 0) {
            handler.postDelayed(autoScrollTask, scrollInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending task so the handler doesn't advance a detached banner.
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    // 页面滚动
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    // 页面被选中
    @Override
    public void b(int position) {
        // Any selection, manual or automatic, restarts the interval.
        if (autoScroll) { // 如果开启自动滚动，则重置handler信息
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, scrollInterval);
        }
        // 首尾两页之间切换时修正上一页的位置
        if ((position == 1 && currentPosition == 0) ||
                (position == itemCount && currentPosition == (itemCount - 1))) {
            // At the wrap points the stored previous index is flipped to the opposite end before
            // the indicator is told; e.g. with 4 items, position 4 after index 3 reports previous
            // 0.
            currentPosition = (currentPosition == 0 ? itemCount - 1 : 0);
        }
        int current;

        // Maps a pager position to an item index: 0 gives itemCount - 1, itemCount + 1 gives 0,
        // anything else gives position - 1; with 3 items, positions 0 to 4 give 2, 0, 1, 2, 0.
        if (position == 0) { //滚动到第一个假页面，则将显示为倒数第一页
            current = itemCount - 1;
        } else if (position == itemCount + 1) {
            current = 0; //滚动到最后一个假页面，则将显示为第一页
        } else {
            current = position - 1;
        }
        // The indicator is optional; without one only currentPosition is updated.
        if (indicator != null) {
            // current 滑动页面, currentPosition 当前页面
            indicator.onPageChanged(pagerAdapter.getItems().get(current), current, currentPosition,
                    itemCount);
        }
        // Holds an item index, not a pager position, for the next comparison.
        currentPosition = current;
    }

    // 滚动状态变化
    @Override
    public void a(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Reads the page the pager settled on, so a copy page can be swapped for its real
                // one.
                int current = viewPager.getCurrentItem();
                if (itemCount > 1) { // 只有当itemCount大于1时，才有“第一页”、“倒数第一页”两个假页面，才需要做跳转策略
                    // Idle on the copy of the last item hands the pager position itemCount; idle
                    // on the copy of the first hands it position 1.
                    if (current == 0) {
                        viewPager.a(itemCount, false);
                    }
                    if (current == itemCount + 1) {
                        viewPager.a(1, false);
                    }
                }
                // Each idle state restarts the interval when auto-scroll is on.
                if (autoScroll) {
                    handler.removeCallbacks(autoScrollTask);
                    handler.postDelayed(autoScrollTask, scrollInterval);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // A drag turns auto-scroll off and drops the pending task while the user is moving
                // the pages.
                autoScroll = false;
                handler.removeCallbacks(autoScrollTask);
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                // Restores auto-scroll after a drag unless setAutoScroll(false) paused it; the
                // following idle state then reposts the task.
                if (!paused) {
                    autoScroll = true;
                }
                break;
        }
    }

    // 适配器
    public static class BannerPagerAdapter extends ah implements View.OnClickListener {
        /**
         * Replaced as a whole by setItems; getItems returns this live list, which the selection
         * callback indexes.
         */
        private List<BannerItem> items = new ArrayList<>();
        private Context context;

        public BannerPagerAdapter(Context context) {
            this.context = context;
        }

        public List<BannerItem> getItems() {
            return items;
        }

        public void setItems(List<BannerItem> items) {
            this.items = items;
            c();
        }

        // 页面数量，多于一项时首尾各加一个假页面
        @Override
        public int b() {
            // E.g. 3 items report 5 pages, while 0 or 1 items report 0 or 1, with no copy pages.
            return items.size() > 1 ? items.size() + 2 : items.size();
        }

        @Override
        public boolean a(View view, Object object) {
            return view == object;
        }

        // 创建页面
        @Override
        public Object a(ViewGroup container, int position) {
            // Uses the same position-to-index mapping as the selection callback; with no items, no
            // view is created and null is returned.
            View view = null;
            int truePosition = -1;
            if (items.size() == 0) { // 占位
            } else {
                if (position == 0) {
                    truePosition = items.size() - 1;
                } else if (position == items.size() + 1) {
                    truePosition = 0;
                } else {
                    truePosition = position - 1;
                }
                // Nothing here adds the view to the container, and onClick reads the item back
                // from the view's tag, so createView has to do both.
                view = items.get(truePosition).createView(context, container, truePosition);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
            return view;
        }

        // 移除页面
        @Override
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int a(Object object) {
            return -2;
        }

        @Override
        public void onClick(View view) {
            // A view without a BannerItem tag ignores the click.
            BannerView.BannerItem item = (BannerItem) view.getTag();
            if (item != null) {
                item.onItemClick(view);
            }
        }
    }

    // 圆点指示器的效果
    public static class DotBarLayout extends LinearLayout implements BannerIndicator {

        private Context context;
        /**
         * Left margin of each dot, in dp.
         */
        private int dotMargin;

        public DotBarLayout(Context context, int margin) {
            super(context);
            this.context = context;
            dotMargin = margin;
        }

        @Override
        public void setCount(int count) {
            setGravity(Gravity.CENTER);
            // 如果只有一个，不显示小圆点
            count = count <= 1 ? 0 : count;
            for (int i = 0; i < count; i++) {
                View v = new View(context);
                // Each dot is 6 dp square, with a white background until it is selected.
                LayoutParams params = new LayoutParams(DisplayUtils.dpToPx(AppContext.get(), 6.0F),
                        DisplayUtils.dpToPx(AppContext.get(), 6.0F));
                params.gravity = Gravity.CENTER;
                params.leftMargin = DisplayUtils.dpToPx(AppContext.get(), dotMargin);
                v.setBackgroundResource(R.drawable.biz_bg_dot_white);
                addView(v, params);
            }
        }

        @Override
        public void onPageChanged(BannerItem item, int current, int previous, int count) {
            // Both indexes must have a dot; with a single item there are none, so nothing changes.
            if (getChildAt(current) != null && getChildAt(previous) != null) {
                getChildAt(current).setBackgroundResource(R.drawable.biz_bg_dot_green);
                getChildAt(previous).setBackgroundResource(R.drawable.biz_bg_dot_white);
            }
        }

    }

    // 接口 ，定义创建view 和 点击item 的方法

    /**
     * 任何想作为BannerView 填充数据需要实现此接口，用于new出一个View作为子容器加入Container
     */
    public interface BannerItem {
        /**
         * position is the item index, not the pager position; the wrap pages build the first and
         * last items a second time.
         */
        View createView(Context context, ViewGroup view, int position);

        void onItemClick(View view);
    }

    // 圆点指示器需要实现的接口，用于初始化设置 、个数 、 page切换 时的回调
    public interface BannerIndicator {
        // 设置圆点的个数
        void setCount(int num);

        /**
         * current and previous are item indexes; previous may be flipped at the wrap points as the
         * selection callback does.
         */
        void onPageChanged(BannerItem item, int current, int previous, int count);

        /**
         * Has the same signature as ViewGroup's method, so a ViewGroup indicator already satisfies
         * it.
         */
        void removeAllViews();
    }
}

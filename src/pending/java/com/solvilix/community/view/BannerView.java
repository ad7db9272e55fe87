/*
 * Shows a looping, optionally auto-scrolling banner: a pager filled by BannerPagerAdapter from
 * ItemViewFactory objects, with an indicator laid over it in the FrameLayout. With more than one
 * item the adapter reports two extra padding pages. Position 0 shows the last item, position count
 * + 1 shows the first, and positions 1 to count show items 0 to count - 1. The page callbacks map
 * pager positions back to item indexes for the indicator, hand the pager the matching real page
 * once it is idle on a padding page, and re-post autoScrollTask on handler after each change.
 * Dragging stops auto-scroll until the pager settles, and attach and detach re-post or remove the
 * task.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvilix.community.AppContextHolder;
import com.solvilix.res.R;
import com.solvilix.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告板
 */
public class BannerView extends FrameLayout implements ViewPager.f {

    /**
     * 广告个数
     */
    int count = 0;

    /**
     * 当前的广告下标
     */
    private int currentPosition = 0;

    /**
     * 指示器左右边距
     */
    private int dotBarMargin = 10;

    /**
     * 导航条高度
     */
    private int dotBarHeight = 20;

    /**
     * 自动刷新的时间
     */
    private int scrollInterval = 3000;

    /**
     * 导航条的位置
     */
    private int dotBarGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    /**
     * 自动刷新
     */
    boolean autoScroll = true;

    /**
     * 自动刷新暂停，用户主动滑动事件暂停
     */
    private boolean autoScrollPaused = false;

    private Context context;
    private Handler handler;

    BannerPager pager;
    private BannerPagerAdapter adapter;
    private Indicator indicator;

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

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // A Handler created this way uses the constructing thread's looper, so autoScrollTask runs
        // on that thread.
        handler = new Handler();
        pager = new BannerPager(context, attrs);
        pager.a(this);
        addView(pager);
    }

    /**
     * 设置是否自动刷新
     *
     * @param autoScroll 是否自动刷新
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        // autoScrollPaused records an explicit disable, which keeps the settling callback from
        // turning auto-scroll back on after a drag.
        this.autoScrollPaused = !autoScroll;
        handler.removeCallbacks(autoScrollTask);
        // The task is scheduled only once data has been set; with no adapter or a zero count
        // nothing is posted.
        if (autoScroll && adapter != null && count > 0) {
            handler.postDelayed(autoScrollTask, scrollInterval);
        }
    }

    /**
     * 设置自动刷新时间
     *
     * @param scrollInterval 间隔时间
     */
    public void setScrollInterval(int scrollInterval) {
        // Takes effect the next time the task is posted.
        this.scrollInterval = scrollInterval;
    }

    /**
     * 设置指示器位置，默认在底部居中
     *
     * @param gravity 位置
     */
    public void setDotBarGravity(int gravity) {
        // Read only when setData builds the default indicator, so it must be set before the first
        // setData call.
        this.dotBarGravity = gravity;
    }

    /**
     * 设置指示器间隔距离，单位dp
     *
     * @param pixel 距离，每个间隔距离
     */
    public void setDotInterval(int pixel) {
        // DotIndicatorView treats this value as dp, and like the gravity it only reaches an
        // indicator created by the first setData.
        this.dotInterval = pixel;
    }

    /**
     * 设置指示器高度
     *
     * @param height 高度
     */
    public void setDotBarHeight(int height) {
        // setData converts this from dp to pixels, and only when it creates the default indicator.
        this.dotBarHeight = height;
    }

    /**
     * 设置指示器边距
     *
     * @param margin 边距，width范围
     */
    public void setDotBarMargin(int margin) {
        // addIndicator converts this from dp and applies it as the left and right margins, so it
        // only affects indicators added afterwards.
        this.dotBarMargin = margin;
    }

    /**
     * 重置
     */
    public void reset() {
        if (adapter != null) {
            // An empty list makes the adapter report zero pages.
            adapter.setItems(new ArrayList<>());
            adapter.c();
        }
    }

    /**
     * 设置缓存
     */
    public void setOffscreenPageLimit(int limit) {
        if (pager != null) {
            pager.setOffscreenPageLimit(limit);
        }
    }

    /**
     * 设置数据
     *
     * @param items 数据
     */
    public void setData(List<ItemViewFactory> items) {
        // A null or empty list is ignored, so the banner keeps its previous items.
        if (items == null || items.size() == 0) return;

        count = items.size();
        // The adapter is created and bound to the pager once; later calls only replace its list.
        if (adapter == null) {
            adapter = new BannerPagerAdapter(context);
            pager.setAdapter(adapter);
        }
        adapter.setItems(items);
        // The default DotIndicatorView is built only when no indicator was added earlier through
        // addIndicator.
        if (indicator == null) {
            DotIndicatorView dotIndicatorView = new DotIndicatorView(context, dotInterval);
            addIndicator(dotIndicatorView, DensityUtils.dpToPx(AppContextHolder.getContext(), dotBarHeight), dotBarGravity);
        }

        // Old dots are removed before setCount adds new ones, so repeated setData calls do not
        // stack dots.
        indicator.removeAllViews();
        indicator.setCount(count);
        // Selects dot 0 and passes the last dot, count - 1, as the one to clear.
        indicator.updateSelection(items.get(0), 0, count - 1, count);

        // Position 1 holds item 0 when padding pages exist.
        pager.a(1, false);

        // Restarts the countdown so the first automatic move comes a full interval after the new
        // data.
        if (autoScroll) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, scrollInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single pending task, even if the view is attached again.
        handler.removeCallbacks(autoScrollTask);
        if (autoScroll && adapter != null && count > 0) {
            handler.postDelayed(autoScrollTask, scrollInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task on detach stops the handler from moving the pager while the view is
        // off screen.
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * 添加自定义导航条,必须继承ViewGroup，并实现Indicator接口
     *
     * @param indicator 导航条
     * @param height    高度
     * @param gravity   位置
     * @param <T>       并且 ViewGroup 实现接口 Indicator接口
     */
    public <T extends ViewGroup & Indicator> void addIndicator(T indicator, int height, int gravity) {
        // The height is already in pixels here, while the margins are dp values converted below.
        this.indicator = indicator;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height
                , gravity);
        params.setMargins(DensityUtils.dpToPx(AppContextHolder.getContext(), dotBarMargin), 0, DensityUtils.dpToPx(AppContextHolder.getContext(), dotBarMargin), 0);
        // Added after the pager, so the FrameLayout draws it on top of the pages.
        addView((View) this.indicator, params);
    }

    /**
     * 指示点间距，单位dp
     */
    private int dotInterval = 5;


    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        // Every page change restarts the delay, so a manual swipe pushes the next automatic move
        // back by a full interval.
        if (autoScroll) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, scrollInterval);
        }
        // When position 1 follows item 0, or position count follows item count - 1,
        // currentPosition is flipped to the other end (0 and count - 1 swap) before being passed
        // as the previous dot. With count 3, moving from position 3 to the padding position 4
        // gives pos 0 and previous 2. The later call for position 1 sees currentPosition 0 and
        // flips it to 2, so the update again clears dot 2 and selects dot 0.
        if ((position == 1 && currentPosition == 0)
                || (position == count && currentPosition == count - 1)) {
            currentPosition = (currentPosition == 0 ? count - 1 : 0);
        }
        // Maps pager positions to item indexes: with count 3, positions 0 through 4 give items 2,
        // 0, 1, 2, 0.
        int pos = position == 0 ? count - 1 : position == count + 1 ? 0 : position - 1;

        if (indicator != null) {
            indicator.updateSelection(adapter.getItems().get(pos), pos, currentPosition, count);
        }

        currentPosition = pos;
    }

    @Override
    public void a(int state) {
        switch (state) {
            case 0: // idle
                // Once the pager is idle on a padding page, it is given the real page showing the
                // same item: position 0 maps to count, and count + 1 maps to 1. With a single item
                // there are no padding pages, so nothing is passed.
                int currentItem = pager.getCurrentItem();
                if (count > 1) {
                    if (currentItem == 0) {
                        pager.a(count, false);
                    }
                    if (currentItem == count + 1) {
                        pager.a(1, false);
                    }
                }

                if (autoScroll) {
                    handler.removeCallbacks(autoScrollTask);
                    handler.postDelayed(autoScrollTask, scrollInterval);
                }
                break;
            case 1: // dragging
                // A drag turns autoScroll off and cancels the task, so callbacks during the drag
                // do not re-post it.
                autoScroll = false;
                handler.removeCallbacks(autoScrollTask);
                break;
            case 2: // settling
                // Settling restores autoScroll unless setAutoScroll(false) disabled it, which lets
                // the idle branch re-post the task.
                if (!autoScrollPaused) {
                    autoScroll = true;
                }
                break;
        }
    }

    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int item = pager.getCurrentItem();
            // On the last real page (position count) the request becomes 1, the first real page,
            // instead of the padding page count + 1; from any other position it is the next
            // position.
            if (item == count) {
                item = 0;
            }
            pager.a(item + 1, true);
        }
    };

    /**
     * 创建广告view
     */
    public interface ItemViewFactory {
        /**
         * 广告view创建，可以区分position而进行着不同的创建
         *
         * @param context   context
         * @param container viewgroup
         * @param position  广告位置
         * @return view
         */
        View createView(Context context, ViewGroup container, int position);

        /**
         * 广告点击事件
         *
         * @param view view
         */
        void onItemClick(View view);
    }

    /**
     * adapter
     */
    public static class BannerPagerAdapter extends android.support.v4.view.ak implements View.OnClickListener {

        private List<ItemViewFactory> items;
        private Context context;

        public BannerPagerAdapter(Context context) {
            items = new ArrayList<>();
            this.context = context;
        }

        public List<ItemViewFactory> getItems() {
            return items;
        }

        public void setItems(List<ItemViewFactory> items) {
            this.items = items;
            c();
        }

        @Override
        public int b() {
            // More than one item adds two padding pages; a single item gives one page, and no
            // items give zero.
            return items.size() > 1 ? items.size() + 2 : items.size();
        }

        @Override
        public boolean a(View view, Object object) {
            // The instantiation method returns the page view itself, so a view matches only its
            // own returned object.
            return view == object;
        }

        @Override
        public Object a(ViewGroup container, int position) {
            // With no items, no view is created and null is returned.
            if (items.size() == 0) {
                return null;
            }
            //首尾各多一页，用于循环滚动
            int pos;
            // Uses the same mapping as b(int): position 0 uses the last factory, items.size() + 1
            // the first, and the rest position - 1. The factory receives that item index, not the
            // pager position.
            if (position == 0) {
                pos = items.size() - 1;
            } else if (position == items.size() + 1) {
                pos = 0;
            } else {
                pos = position - 1;
            }
            ItemViewFactory viewFactory = items.get(pos);
            View view = viewFactory.createView(context, container, pos);
            if (view != null) {
                // The adapter handles every page click itself and looks up the factory in onClick.
                view.setOnClickListener(this);
            }
            return view;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // Removes the page view from the container.
            container.removeView((View) object);
        }

        @Override
        public int a(Object object) {
            return -2;
        }

        @Override
        public void onClick(View v) {
            // The factory is read from the view's tag, so onItemClick runs only if createView
            // tagged the view with its ItemViewFactory.
            ItemViewFactory tag = (ItemViewFactory) v.getTag();
            if (tag != null) {
                tag.onItemClick(v);
            }
        }
    }


    /**
     * 指示器
     */
    public interface Indicator {

        void setCount(int count);

        /**
         * now is the index to select, last the index to clear, and count the total number of
         * items.
         */
        void updateSelection(ItemViewFactory item, int now, int last, int count);

        void removeAllViews();
    }

    /**
     * 默认导航条方式
     */
    public static class DotIndicatorView extends LinearLayout implements Indicator {

        private Context context;
        private int dotMargin;

        public DotIndicatorView(Context context, int dotMargin) {
            super(context);
            this.context = context;
            this.dotMargin = dotMargin;
        }

        public DotIndicatorView(Context context, int dotMargin, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            this.dotMargin = dotMargin;
        }

        public DotIndicatorView(Context context, int dotMargin, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.context = context;
            this.dotMargin = dotMargin;
        }


        @Override
        public void setCount(int count) {
            setGravity(Gravity.CENTER);
            // One item or none gives no dots; otherwise each item gets a 6dp dot with a left
            // margin of dotMargin dp.
            for (int i = 0; i < (count <= 1 ? 0 : count); i++) {
                View view = new View(context);
                LayoutParams params = new LayoutParams(DensityUtils.dpToPx(AppContextHolder.getContext(), 6.0F)
                        , DensityUtils.dpToPx(AppContextHolder.getContext(), 6.0F));
                params.gravity = Gravity.CENTER;
                params.leftMargin = DensityUtils.dpToPx(AppContextHolder.getContext(), dotMargin);
                view.setBackgroundResource(R.drawable.biz_bg_dot_white);
                addView(view, params);
            }
        }

        @Override
        public void updateSelection(ItemViewFactory item, int now, int last, int count) {
            int pos = now;
            // Acts only when both dots exist, so with no dots nothing changes; otherwise the new
            // dot turns green and the previous one white.
            if (getChildAt(pos) != null && getChildAt(last) != null) {
                getChildAt(pos).setBackgroundResource(R.drawable.biz_bg_dot_green);
                getChildAt(last).setBackgroundResource(R.drawable.biz_bg_dot_white);
            }
        }
    }

}

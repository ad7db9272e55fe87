/*
 * Shows a looping, optionally auto-advancing carousel of BannerItem pages with a row of dot
 * indicators on top. setData hands the items to BannerPagerAdapter, which pads the pager with a
 * copy of the last item before the first and a copy of the first after the last, so pager
 * positions 1..n hold the real items. When a scroll settles on a padding page,
 * onPageScrollStateChanged jumps without animation to the matching real page, which makes the loop
 * seamless. onPageSelected maps pager positions back to item indexes for the DotIndicator. One
 * Handler runnable drives auto-scroll; it is re-posted after page changes and idle states and
 * removed on detach.
 */
package com.solvilix.biz.account.user.badge;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.AppContextProvider;
import com.solvilix.biz.account.user.R;
import com.solvilix.kit.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener {
  private Context context;
  // 图片数
  private int itemCount = 0;
  // 当前位置
  private int currentPosition = 0;
  // 每两个点间的间隔
  private int dotInterval = 5;
  /**
   * Given in dp and converted in addDotBar; it is applied as both the left and right margin of the
   * dot bar.
   */
  private int dotBarMargin = 10;
  /**
   * Given in dp and converted only when setData creates the default dot bar, so setting it after
   * the first setData has no effect.
   */
  private int dotBarHeight = 20;
  // 自切轮播的间隔时间
  private int scrollInterval = 3000;
  /**
   * Read only when setData creates the default dot bar.
   */
  private int dotBarGravity = Gravity.CENTER | Gravity.BOTTOM;
  // 是否自动轮播
  private boolean autoScroll = true;
  /**
   * Set by setAutoScroll(false) so that the settling state after a user swipe does not turn
   * autoScroll back on.
   */
  private boolean autoScrollSuspended = false;
  private BannerPagerAdapter adapter;
  private Handler handler;
  private SmoothViewPager viewPager;
  private DotIndicator dotBar;

  /**
   * Advances the pager by one page and does not re-post itself; the next run is scheduled by
   * onPageSelected or the idle scroll state.
   */
  private Runnable autoScrollTask =
      new Runnable() {
        @Override
        public void run() {
          // With one item the adapter has a single page, so advancing is skipped.
          if (viewPager != null && autoScroll && itemCount != 1) {
            int i = viewPager.getCurrentItem();
            viewPager.setCurrentItem(i + 1);
          }
        }
      };

  public BannerView(Context context) {
    super(context);
    init(context, null);
  }

  public BannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public BannerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    this.context = context;
    handler = new Handler();
    // The pager is built with this view's own attributes.
    viewPager = new SmoothViewPager(context, attrs);
    viewPager.addOnPageChangeListener(this);
    // Added before the dot bar, so the dot bar is drawn on top of the pages.
    addView(viewPager);
  }

  /**
   * Neither posts nor cancels the task; a pending run does nothing while autoScroll is false, and
   * a true value takes effect at the next setData, attach or page change.
   */
  public void setAutoScroll(boolean autoScroll) {
    this.autoScroll = autoScroll;
    this.autoScrollSuspended = !autoScroll;
  }

  /**
   * Milliseconds, passed straight to Handler.postDelayed.
   */
  public void setScrollInterval(int scrollInterval) {
    this.scrollInterval = scrollInterval;
  }

  public void setDotBarGravity(int dotBarGravity) {
    this.dotBarGravity = dotBarGravity;
  }

  /**
   * Given in dp; the default dot bar uses it as each dot's left margin, and only when setData
   * first creates that bar.
   */
  public void setDotInterval(int dotInterval) {
    this.dotInterval = dotInterval;
  }

  public void setDotBarHeight(int dotBarHeight) {
    this.dotBarHeight = dotBarHeight;
  }

  public void setDotBarMargin(int dotBarMargin) {
    this.dotBarMargin = dotBarMargin;
  }

  /**
   * The pager then has no pages, since getCount returns 0 for an empty list; the adapter stays
   * attached for the next setData.
   */
  public void clearData() {
    if (adapter != null) {
      adapter.setItems(new ArrayList<BannerItem>());
      adapter.notifyDataSetChanged();
    }
  }

  public void setOffscreenPageLimit(int i) {
    if (viewPager != null) {
      viewPager.setOffscreenPageLimit(i);
    }
  }

  /**
   * Null or empty data is ignored and the current pages are kept.
   */
  public void setData(List<BannerItem> data) {
    if (data == null || data.size() == 0) {
      return;
    }
    itemCount = data.size();

    if (adapter == null) {
      adapter = new BannerPagerAdapter(context);
      viewPager.setAdapter(adapter);
    }
    // setItems notifies the pager, and because getItemPosition returns POSITION_NONE every page is
    // rebuilt from the new items.
    adapter.setItems(data);

    if (dotBar == null) {
      addDotBar(new DefaultDot(context, this.dotInterval), ScreenUtils.dp2px(AppContextProvider.get(), this.dotBarHeight), dotBarGravity);
    }
    // Old dots are removed first because setCount only adds dots.
    dotBar.removeAllViews();
    dotBar.setCount(itemCount);

    // Marks dot 0 as selected and the last dot as previous; with 3 items, dot 0 turns green and
    // dot 2 white.
    dotBar.updateSelection(data.get(0), 0, itemCount - 1, itemCount);
    // Pager position 1 is the first real item; with a single item the adapter has only position 0,
    // and ViewPager clamps the request to it.
    viewPager.setCurrentItem(1, false);

    // Removing before posting keeps at most one auto-scroll task pending.
    if (autoScroll) {
      handler.removeCallbacks(autoScrollTask);
      handler.postDelayed(autoScrollTask, scrollInterval);
    }
  }

  /**
   * T must be both a ViewGroup, so it can be added as a child, and a DotIndicator, so setData and
   * onPageSelected can drive it.
   */
  public <T extends ViewGroup & DotIndicator> void addDotBar(T t, int height, int gravity) {
    dotBar = (DotIndicator) t;
    LayoutParams dotBarLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        height, gravity);
    dotBarLayoutParams.setMargins(ScreenUtils.dp2px(AppContextProvider.get(), dotBarMargin), 0,
        ScreenUtils.dp2px(AppContextProvider.get(), dotBarMargin), 0);
    addView((View) dotBar, dotBarLayoutParams);
  }

  /**
   * Auto-scroll resumes on re-attach only once setData has created the adapter.
   */
  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (autoScroll && adapter != null) {
      handler.removeCallbacks(autoScrollTask);
      handler.postDelayed(autoScrollTask, scrollInterval);
    }
  }

  /**
   * Stops the pending task so it cannot run after the view has left the window.
   */
  @Override protected void onDetachedFromWindow() {
    handler.removeCallbacks(autoScrollTask);
    super.onDetachedFromWindow();
  }

  @Override public void onPageScrolled(int i, float v, int i1) {
  }

  @Override public void onPageSelected(int i) {
    if (autoScroll) {
      handler.removeCallbacks(autoScrollTask);
      handler.postDelayed(autoScrollTask, scrollInterval);
    }

    int realPosition = 0;
    // After a silent jump between a padding page and its real twin, the selected item equals
    // currentPosition; this swaps currentPosition to the other end so the update below clears a
    // different dot. With 3 items, the jump from pager 4 to 1 arrives with currentPosition 0,
    // which becomes 2, so dot 0 is selected and dot 2 cleared.
    if ((i == 1 && currentPosition == 0) || (i == itemCount && currentPosition == itemCount - 1)) {
      currentPosition = currentPosition == 0 ? itemCount - 1 : 0;
    }

    // Same mapping as instantiateItem: pager 0 shows item n-1, pager n+1 shows item 0, and pager i
    // shows item i-1.
    if (i == 0) {
      realPosition = itemCount - 1;
    } else if (i == itemCount + 1) {
      realPosition = 0;
    } else {
      realPosition = i - 1;
    }

    if (dotBar != null) {
      dotBar.updateSelection(adapter.getItems().get(realPosition), realPosition, currentPosition, itemCount);
    }
    // Kept as the dot to clear on the next selection.
    currentPosition = realPosition;
  }

  @Override public void onPageScrollStateChanged(int i) {
    switch (i) {
      case ViewPager.SCROLL_STATE_IDLE:
        int currentItem = viewPager.getCurrentItem();
        // Padding pages exist only with more than one item; with 3 items, idling on pager 0 jumps
        // to 3 and idling on pager 4 jumps to 1.
        if (itemCount > 1) {
          if (currentItem == 0) {
            viewPager.setCurrentItem(itemCount, false);
          }
          if (currentItem == itemCount + 1) {
            viewPager.setCurrentItem(1, false);
          }
        }
        if (autoScroll) {
          handler.removeCallbacks(autoScrollTask);
          handler.postDelayed(autoScrollTask, scrollInterval);
        }
        break;
      case ViewPager.SCROLL_STATE_DRAGGING:
        // Turning autoScroll off while the user drags makes any timer tick during the swipe do
        // nothing.
        autoScroll = false;
        break;
      case ViewPager.SCROLL_STATE_SETTLING:
        // Restores auto-scroll after the swipe unless setAutoScroll(false) disabled it.
        if (!autoScrollSuspended) {
          autoScroll = true;
        }
        break;
    }
  }

  /**
   * 轮播图上的item数据类
   */
  public interface BannerItem {
    /**
     * 将BannerItem转为View
     */
    View createView(Context context, ViewGroup container, int position);

    /**
     * 处理点击事件
     */
    void onItemClick(View view);
  }

  /**
   * 图片下面的小点设置
   */
  public interface DotIndicator {
    /**
     * 图片数量改变时,小点总数也要随着改变
     */
    void setCount(int count);

    /**
     * 在图片切换的时候调用,改变原先图片的indicator与当前图片的indicator的样式
     */
    void updateSelection(BannerItem currentItem, int selected, int previous,
        int totalCount);

    /**
     * Lets setData clear old dots; ViewGroup implementers satisfy it with their inherited method.
     */
    void removeAllViews();
  }

  /**
   * 轮播图的图片的数据适配器
   */
  public static class BannerPagerAdapter extends PagerAdapter implements OnClickListener {
    /**
     * Replaced, not copied, by setItems; BannerView reads it by index in onPageSelected.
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
      notifyDataSetChanged();
    }

    @Override public int getCount() {
      // With 3 items the pager has 5 pages; a single item gets no padding, and an empty list gives
      // 0.
      return items.size() > 1 ? items.size() + 2 : items.size();
    }

    @Override public int getItemPosition(Object object) {
      // Forces ViewPager to destroy and recreate every page after notifyDataSetChanged.
      return POSITION_NONE;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      int size = items.size();
      if (size == 0) {
        return null;
      }
      // With one item getCount is 1, so only position 0 arrives and maps to index 0.
      if (position == 0) {
        position = size - 1;
      } else if (position == size + 1) {
        position = 0;
      } else {
        position -= 1;
      }
      View view = items.get(position).createView(context, container, position);
      if (view != null) {
        view.setOnClickListener(this);
        return view;
      }
      return null;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    /**
     * The clicked BannerItem is read from the view's tag, so onItemClick runs only if createView
     * stored the item as the tag; the click is tracked either way.
     */
    @Override @SensorsDataInstrumented public void onClick(View v) {
        BannerItem item = (BannerItem) v.getTag();
        if (item == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
      item.onItemClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  }

  /**
   * 轮播图下的点
   */
  public static class DefaultDot extends LinearLayout implements DotIndicator {

    private Context context;
    private int dotMargin;

    public DefaultDot(Context context, int dotMargin) {
      super(context);
      this.context = context;
      this.dotMargin = dotMargin;
    }

    /**
     * A count of 0 or 1 adds no dots; otherwise each dot is a 6 dp square with a left margin of
     * dotMargin dp, added after any existing children.
     */
    @Override public void setCount(int count) {
      setGravity(Gravity.CENTER);
      if (count <= 1) {
        count = 0;
      }
      for (int i = 0; i < count; i++) {
        View v = new View(context);
        LayoutParams params = new LayoutParams(ScreenUtils.dp2px(AppContextProvider.get(), 6.0F),
            ScreenUtils.dp2px(AppContextProvider.get(), 6.0F));
        params.gravity = Gravity.CENTER;
        params.leftMargin = ScreenUtils.dp2px(AppContextProvider.get(), dotMargin);
        v.setBackgroundResource(R.drawable.biz_account_user_bg_dot_white);
        addView(v, params);
      }
    }

    @Override
    public void updateSelection(BannerItem item, int selected, int previous, int totalCount) {
      // Does nothing when either index has no dot, as with a single item. If selected equals
      // previous, the dot ends white, since the previous dot is styled last.
      if (getChildAt(selected) == null || getChildAt(previous) == null){
          return;
      }
      getChildAt(selected).setBackgroundResource(R.drawable.biz_account_user_bg_dot_green);
      getChildAt(previous).setBackgroundResource(R.drawable.biz_account_user_bg_dot_white);
    }
  }
}

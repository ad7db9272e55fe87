package com.solvilix.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.util.ColorResolver;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p/>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(android.support.v4.view.ViewPager)} providing it the ViewPager this layout
 * is being used for.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SlidingTabLayout extends HorizontalScrollView {

  /**
   * Keeps a selected tab (other than the first) this many dp from the left edge after scrolling.
   * At density 2 that is 48px.
   */
  private static final int TAB_SCROLL_OFFSET_DP = 24;

  private static final int TAB_PADDING_DP = 16;
  private static final int TAB_TEXT_SIZE_SP = 12;
  private int tabLayoutRes;
  private int tabTitleId;
  private int indicatorId;

  public static final int INDICATOR_MODE_FILL = 1;
  public static final int INDICATOR_MODE_WRAP = 2;

  private int textColor;
  private int selectedTextColor;

  private final SlidingTabStrip tabStrip;

  private int scrollOffset;

  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;

  private int selectedPosition = 0;

  public SlidingTabLayout(Context context) {
    this(context, null);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setHorizontalScrollBarEnabled(false);
    // Make sure that the Tab Strips fills this View
    setFillViewport(true);

    scrollOffset = (int) (TAB_SCROLL_OFFSET_DP * getResources().getDisplayMetrics().density);

    tabStrip = new SlidingTabStrip(context);
    // The strip is the scroll view's only child and holds one tab view per page, in page order.
    addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
    try {
      // get built-in color
      int defaultColor =
          ColorResolver.getColor(getContext(), R.color.base_ab_primary_text_color);
      selectedTextColor =
          a.getColor(R.styleable.SlidingTabLayout_tabLayoutSelectedTextColor, defaultColor);
      textColor = a.getColor(R.styleable.SlidingTabLayout_tabLayoutTextColor, defaultColor);
      int indicatorColor = a.getColor(R.styleable.SlidingTabLayout_tabLayoutIndicatorColor, 0);
      int indicatorBgColor = a.getColor(R.styleable.SlidingTabLayout_tabLayoutIndicatorBackgroundColor, 0);
      setSelectedIndicatorColor(indicatorColor);
      setIndicatorBackgroundColor(indicatorBgColor);
    } finally {
      a.recycle();
    }

    // Sets up the bundled tab layout with indicatorId -1 (View.NO_ID). With that id,
    // showIndicators and hideIndicators find no indicator view until setTabViewIds supplies one.
    setCustomTabView(R.layout.common_item_tab_menu, R.id.tab_label);
  }

  public void setSelectedIndicatorColor(int color) {
    tabStrip.setSelectedIndicatorColor(color);
  }

  public void setIndicatorBackgroundColor(int color) {
    tabStrip.setIndicatorBackgroundColor(color);
  }

  /**
   * Set the {@link ViewPager.OnPageChangeListener} listener.
   */
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.pageChangeListener = listener;
  }

  /**
   * Set tab views ids
   *
   * @param tableLayoutRes The custom tab layout resource id
   * @param tabTitleId The custom tab title id
   * @param indicatorId The custom tab indicator id
   */
  public void setTabViewIds(int tableLayoutRes, int tabTitleId, int indicatorId) {
    this.tabLayoutRes = tableLayoutRes;
    this.tabTitleId = tabTitleId;
    this.indicatorId = indicatorId;
  }

  /**
   * Set the custom layout to be inflated for the tab views.
   *
   * @param tabLayoutRes Layout id to be inflated
   * @param tabTitleId Text view id
   */
  public void setCustomTabView(int tabLayoutRes, int tabTitleId) {
    // Same as setTabViewIds with no indicator id.
    setTabViewIds(tabLayoutRes, tabTitleId, -1);
  }

  /**
   * Set the color of text
   */
  public void setTextColors(int selectedTextColor, int textColor) {
    // Needs a ViewPager with an adapter already set. The selected tab is taken from the pager's
    // current item, not selectedPosition, and the adapter count is assumed to match the strip's
    // children.
    this.selectedTextColor = selectedTextColor;
    this.textColor = textColor;
    int tabCount = viewPager.getAdapter().getCount();
    for (int i = 0; i < tabCount; i++) {
      View tabView = null;
      TextView tv = null;
      if (tabLayoutRes != 0) {
        tabView = tabStrip.getChildAt(i);
        tv = (TextView) tabView.findViewById(tabTitleId);
      }

      if (tv == null && TextView.class.isInstance(tabView)) {
        tv = (TextView) tabView;
      }

      if (i == viewPager.getCurrentItem()) {
        tv.setTextColor(selectedTextColor);
      } else {
        tv.setTextColor(textColor);
      }
    }
  }

  /**
   * Set the indicator height
   */
  public void setIndicatorThicknessHeight(int heightDP) {
    tabStrip.setIndicatorThicknessHeight(heightDP);
  }

  /**
   * Set the ratio of indicator width to tab width
   */
  public void setIndicatorThicknessWidth(float widthRatio) {
    tabStrip.setIndicatorThicknessWidth(widthRatio);
  }

  /**
   * Set indicator extra left
   */
  public void setIndicatiorExtraLeft(int extraleftDP) {
    tabStrip.setIndicatorExtraLeft(extraleftDP);
  }

  /**
   * set indicator extra right
   */
  public void setIndicatiorExtraRight(int extraRightDP) {
    tabStrip.setIndicatorExtraRight(extraRightDP);
  }

  /**
   * Set indicator mode: fill tab or wrap text
   */
  public void setIndicatorMode(int indicatorMode) {
    tabStrip.setIndicatorMode(indicatorMode);
  }

  /**
   * Set the {@link ViewPager} for us to use.
   *
   * @param viewPager the ViewPager to attach to
   */
  public void setViewPager(ViewPager viewPager) {
    // 接受最新的viewPager
    tabStrip.removeAllViews();
    // Clearing first keeps tabs from piling up when a pager is set again. A null pager leaves the
    // strip empty. Callers should register their listener through setOnPageChangeListener on this
    // class, because the internal listener forwards to it.
    this.viewPager = viewPager;
    if (viewPager != null) {
      viewPager.setOnPageChangeListener(new TabPageChangeListener());
      populateTabStrip();
    }
  }

  /**
   * 设置某个tab的文本.
   *
   * @param tabPosition tab的位置(从0开始)
   * @param text 文本
   */
  public void setTabText(int tabPosition, String text) {
    // Positions at or past the tab count are ignored. The tab layout must contain tabTitleId.
    if (tabStrip.getChildCount() > tabPosition) {
      View tabView = tabStrip.getChildAt(tabPosition);
      TextView tv = (TextView) tabView.findViewById(tabTitleId);
      tv.setText(text);
    }
  }

  /**
   * 设置某个tab的颜色.
   *
   * @param tabPosition tab的位置(从0开始)
   * @param color tab文本的颜色, 注意不是resource id
   */
  public void setTabTextColor(int tabPosition, int color) {
    if (tabStrip.getChildCount() > tabPosition) {
      View tabView = tabStrip.getChildAt(tabPosition);
      TextView tv = (TextView) tabView.findViewById(tabTitleId);
      tv.setTextColor(color);
    }
  }

  /**
   * Create a default view to be set as a tab
   */
  protected TextView createDefaultTabView(Context context) {
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
    textView.setTypeface(Typeface.DEFAULT_BOLD);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // If we're running on Honeycomb or newer, then we can use the Theme's
      // selectableItemBackground to ensure that the View has a pressed state
      TypedValue outValue = new TypedValue();
      getContext().getTheme()
          .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
      textView.setBackgroundResource(outValue.resourceId);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      // If we're running on ICS or newer, enable all-caps to match the Action Bar tab style
      textView.setAllCaps(true);
    }

    // 16dp on all sides, for example 48px at density 3.
    int padding = (int) (TAB_PADDING_DP * getResources().getDisplayMetrics().density);
    textView.setPadding(padding, padding, padding, padding);

    return textView;
  }

  /**
   * Recolors every tab from selectedPosition, for example after setTextColors changed the colors.
   */
  public void refreshTabTextColors() {
    for (int i = 0; i < tabStrip.getChildCount(); i++) {
      View tabView = tabStrip.getChildAt(i);
      TextView tv = (TextView) tabView.findViewById(tabTitleId);
      if (tv == null && TextView.class.isInstance(tabView)) {
        tv = (TextView) tabView;
      }

      if (i == selectedPosition) {
        tv.setTextColor(selectedTextColor);
      } else {
        tv.setTextColor(textColor);
      }
    }
  }

  /**
   * The custom layout is used when one is set, otherwise a default TextView. If no title view is
   * found, the tab itself serves as the title when it is a TextView. The pager's current page
   * starts colored as selected and becomes selectedPosition.
   */
  private void populateTabStrip() {
    final PagerAdapter adapter = viewPager.getAdapter();
    final TabClickListener tabClickListener = new TabClickListener();
    selectedPosition = viewPager.getCurrentItem();

    for (int i = 0; i < adapter.getCount(); i++) {
      View tabView = null;
      TextView tabTitleView = null;
      if (tabLayoutRes != 0) {
        tabView = LayoutInflater.from(getContext()).inflate(tabLayoutRes, tabStrip, false);
        tabTitleView = (TextView) tabView.findViewById(tabTitleId);
      }

      if (tabView == null) {
        tabView = createDefaultTabView(getContext());
      }

      if (tabTitleView == null && TextView.class.isInstance(tabView)) {
        tabTitleView = (TextView) tabView;
      }

      tabTitleView.setText(adapter.getPageTitle(i));
      if (i == selectedPosition) {
        tabTitleView.setTextColor(selectedTextColor);
      } else {
        tabTitleView.setTextColor(textColor);
      }
      // One shared click listener identifies the tab by its index in the strip.
      tabView.setOnClickListener(tabClickListener);

      // Inserting at index i keeps child index equal to page index, which click handling and
      // scrolling rely on.
      tabStrip.addView(tabView, i);
    }
  }

  public void showIndicators(int... tabIndexs) {
    if (tabStrip == null || tabStrip.getChildCount() <= 0) {
      return;
    }

    // The first index past the tab count ends the loop, so later indices are skipped too.
    for (int tabIndex : tabIndexs) {
      if (tabIndex >= tabStrip.getChildCount()) {
        return;
      }
      View indicatorView = tabStrip.getChildAt(tabIndex).findViewById(indicatorId);
      if (indicatorView != null) {
        indicatorView.setVisibility(VISIBLE);
        Log.d("SlidingTabLayout", "indicator " + tabIndex + " has been visible");
      }
    }
  }

  public void hideIndicators(int... tabIndexs) {
    if (tabStrip == null || tabStrip.getChildCount() <= 0) {
      return;
    }

    for (int tabIndex : tabIndexs) {
      if (tabIndex >= tabStrip.getChildCount()) {
        return;
      }
      View indicatorView = tabStrip.getChildAt(tabIndex).findViewById(indicatorId);
      if (indicatorView != null) {
        indicatorView.setVisibility(GONE);
        Log.d("SlidingTabLayout", "indicator " + tabIndex + " has been gone");
      }
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (viewPager != null) {
      scrollToTab(viewPager.getCurrentItem(), 0);
    }
  }

  /**
   * Scrolls tab strip of the given tabIndex and offset
   */
  private void scrollToTab(int tabIndex, int positionOffset) {
    final int totalTabCount = tabStrip.getChildCount();
    if (totalTabCount == 0 || tabIndex < 0 || tabIndex >= totalTabCount) {
      return;
    }

    View selectedChild = tabStrip.getChildAt(tabIndex);
    if (selectedChild != null) {
      int targetScrollX = selectedChild.getLeft() + positionOffset;

      if (tabIndex > 0 || positionOffset > 0) {
        // If we're not at the first child and are mid-scroll, make sure we obey the offset
        targetScrollX -= scrollOffset;
      }

      scrollTo(targetScrollX, 0);
    }
  }

  /**
   * set current selected tab
   */
  private void setSelectedTab(int position) {
    if (tabStrip != null && tabStrip.getChildCount() > 0) {
      View select = tabStrip.getChildAt(position);
      TextView tv = (TextView) select.findViewById(tabTitleId);
      if (tv == null && TextView.class.isInstance(select)) {
        tv = (TextView) select;
      }
      tv.setTextColor(selectedTextColor);

      View unselect = tabStrip.getChildAt(selectedPosition);
      tv = (TextView) unselect.findViewById(tabTitleId);
      if (tv == null && TextView.class.isInstance(unselect)) {
        tv = (TextView) unselect;
      }
      tv.setTextColor(textColor);
    }

    selectedPosition = position;
  }

  private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private int scrollState;

    /**
     * Out-of-range positions are dropped before touching the strip. Otherwise the event passes to
     * the strip, scrolls the tabs, and is then forwarded to the caller's listener.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      int tabCount = tabStrip.getChildCount();
      if (tabCount == 0 || position < 0 || position >= tabCount) {
        return;
      }

      tabStrip.onViewPagerPageChanged(position, positionOffset);

      View selectedTitle = tabStrip.getChildAt(position);
      // The scroll follows the swipe by the page fraction times the tab width. A 200px tab at 0.25
      // adds 50px.
      int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth())
          : 0;
      scrollToTab(position, extraOffset);

      if (pageChangeListener != null) {
        pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override public void onPageScrollStateChanged(int state) {
      scrollState = state;

      if (pageChangeListener != null) {
        pageChangeListener.onPageScrollStateChanged(state);
      }
    }

    @Override public void onPageSelected(int position) {
      setSelectedTab(position);

      // While dragging or settling, onPageScrolled already keeps the tabs in step. Only a jump
      // with no scroll arrives with the state idle and needs the snap here.
      if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
        tabStrip.onViewPagerPageChanged(position, 0f);
        scrollToTab(position, 0);
      }

      if (pageChangeListener != null) {
        pageChangeListener.onPageSelected(position);
      }
    }
  }

  /**
   * The tab's index in the strip equals its page index, so the matching child selects the page.
   */
  private class TabClickListener implements OnClickListener {
    @Override public void onClick(View v) {
      for (int i = 0; i < tabStrip.getChildCount(); i++) {
        if (v == tabStrip.getChildAt(i)) {
          viewPager.setCurrentItem(i);
          break;
        }
      }
    }
  }
}

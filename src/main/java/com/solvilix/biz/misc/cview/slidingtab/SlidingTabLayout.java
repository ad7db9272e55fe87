/*
 * A horizontally scrolling tab bar bound to a ViewPager, with a single SlidingTabStrip child that
 * holds the tabs and draws the indicator. setViewPager clears the strip, installs an internal page
 * listener and inflates one tab per adapter page. Page scrolls move the strip's indicator and
 * scroll this view so the current tab sits near the left edge. Page selection recolors the text of
 * the old and new tabs. Tab clicks set the pager's current item, which feeds back through the same
 * listener. The optional client listener gets every event after this internal handling.
 */
package com.solvilix.biz.misc.cview.slidingtab;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.solvilix.listen.R;

@TargetApi(14)
public class SlidingTabLayout extends HorizontalScrollView {
  private final SlidingTabStrip tabStrip;
  /**
   * Gap kept to the left of the current tab while scrolling: 24 dp, for example 72 px at density
   * 3.
   */
  private int titleOffset;
  private int selectedTextColor;
  private int tabTextColor;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;
  /**
   * Inflated once per tab in populateTabs, so a custom layout must be set before setViewPager to
   * take effect.
   */
  private int tabViewLayoutId;
  private int tabViewTextViewId;
  private int tabViewIconId;
  /**
   * Tab whose text currently has the selected color; updateSelectedTab uses it to reset that tab.
   */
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
    titleOffset = (int) (24.0f * getResources().getDisplayMetrics().density);
    tabStrip = new SlidingTabStrip(context);
    addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
    try {
      // Both text colors fall back to the same color, so without attributes selected and
      // unselected tabs look the same.
      int defaultColor = getResources().getColor(R.color.color_base_action_bar_text1);
      selectedTextColor =
          a.getColor(R.styleable.SlidingTabLayout_tabLayoutSelectedTextColor, defaultColor);
      tabTextColor = a.getColor(R.styleable.SlidingTabLayout_tabLayoutTextColor, defaultColor);
      // A color of 0 is fully transparent, so the indicator is invisible unless these attributes
      // are set.
      int tabLayoutSelectedIndicatorColor =
          a.getColor(R.styleable.SlidingTabLayout_tabLayoutIndicatorColor, 0);
      int tabLayoutIndicatorBackgroundColor =
          a.getColor(R.styleable.SlidingTabLayout_tabLayoutIndicatorBackgroundColor, 0);
      setSelectedIndicatorColor(tabLayoutSelectedIndicatorColor);
      setIndicatorBackgroundColor(tabLayoutIndicatorBackgroundColor);
    } finally {
      a.recycle();
    }
    setCustomTabLayout(R.layout.common_item_tab_menu, R.id.tab_label);
  }

  /**
   * Colors the new tab, resets the previous one by its stored index, then records the new index.
   * Both indices must be valid strip children.
   */
  private void updateSelectedTab(int position) {
    if (tabStrip != null && tabStrip.getChildCount() > 0) {
      TextView selectedTextView = (TextView) tabStrip.getChildAt(position).findViewById(tabViewTextViewId);
      selectedTextView.setTextColor(selectedTextColor);
      TextView unSelectedTextView =
          (TextView) tabStrip.getChildAt(selectedPosition).findViewById(tabViewTextViewId);
      unSelectedTextView.setTextColor(tabTextColor);
    }
    selectedPosition = position;
  }

  private void populateTabs() {
    final PagerAdapter adapter = viewPager.getAdapter();
    final TabClickListener tabClickListener = new TabClickListener();
    // Taken from the pager before the tabs are built, so the initial coloring matches the page
    // already shown.
    selectedPosition = viewPager.getCurrentItem();

    for (int i = 0; i < adapter.getCount(); i++) {
      View tabView = null;
      TextView tabTitleView = null;

      if (tabViewLayoutId != 0) {
        // If there is a custom tab view layout id set, try and inflate it
        tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
        tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
      }

      // Only reached when the layout id is 0.
      if (tabView == null) {
        tabView = createDefaultTabView(getContext());
      }

      // Covers a custom layout whose root is itself the title TextView.
      if (tabTitleView == null && TextView.class.isInstance(tabView)) {
        tabTitleView = (TextView) tabView;
      }

      tabTitleView.setText(adapter.getPageTitle(i));
      // The pager's current page starts coloured as selected and becomes selectedPosition.
      if (i == selectedPosition) {
        tabTitleView.setTextColor(selectedTextColor);
      } else {
        tabTitleView.setTextColor(tabTextColor);
      }
      tabView.setOnClickListener(tabClickListener);
      // Tabs are added in adapter order, so child index i is page i; the click handler and the
      // scroll code rely on this.
      tabStrip.addView(tabView, i);
    }
  }

  /**
   * Scrolls so the tab's left edge, moved by positionOffset pixels, sits titleOffset from the
   * left. Example: a tab at left 400 at rest gives scrollX 328 with a 72 px offset. The first tab
   * at rest stays flush at 0.
   */
  private void scrollToTab(int tabIndex, int positionOffset) {
    final int tabStripChildCount = tabStrip.getChildCount();
    if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
      return;
    }

    View selectedChild = tabStrip.getChildAt(tabIndex);
    if (selectedChild != null) {
      int targetScrollX = selectedChild.getLeft() + positionOffset;

      if (tabIndex > 0 || positionOffset > 0) {
        // If we're not at the first child and are mid-scroll, make sure we obey the offset
        targetScrollX -= titleOffset;
      }

      scrollTo(targetScrollX, 0);
    }
  }

  /**
   * Fallback tab: centered, bold, all-caps 12sp text with 16 dp padding and the theme's selectable
   * background.
   */
  protected TextView createDefaultTabView(Context context) {
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    textView.setTypeface(Typeface.DEFAULT_BOLD);

    TypedValue outValue = new TypedValue();
    getContext()
        .getTheme()
        .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
    textView.setBackgroundResource(outValue.resourceId);

    textView.setAllCaps(true);

    int padding = (int) (16 * getResources().getDisplayMetrics().density);
    textView.setPadding(padding, padding, padding, padding);

    return textView;
  }

  public void setCustomTabLayout(int layoutId, int textViewId) {
    // An icon id of -1 marks a layout without an icon view.
    setCustomTabLayoutWithIcon(layoutId, textViewId, -1);
  }

  public void setCustomTabLayoutWithIcon(int layoutId, int textViewId, int iconId) {
    tabViewLayoutId = layoutId;
    tabViewTextViewId = textViewId;
    tabViewIconId = iconId;
  }

  /**
   * Out-of-range indices are ignored; only the shown text changes, not the adapter.
   */
  public void setTabTitle(int index, String tabTitle) {
    if (tabStrip.getChildCount() > index) {
      TextView titleView =
          (TextView) tabStrip.getChildAt(index).findViewById(tabViewTextViewId);
      titleView.setText(tabTitle);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Aligns the current tab once the view is attached.
    if (viewPager != null) {
      scrollToTab(viewPager.getCurrentItem(), 0);
    }
  }

  public void setIndicatiorExtraLeft(int value) {
    tabStrip.setTabLeftPadding(value);
  }

  public void setIndicatiorExtraRight(int value) {
    tabStrip.setTabRightPadding(value);
  }

  public void setIndicatorBackgroundColor(int color) {
    tabStrip.setIndicatorBackgroundColor(color);
  }

  public void setIndicatorMode(int value) {
    tabStrip.setIndicatorMode(value);
  }

  /**
   * The value is in dp; the strip multiplies it by density.
   */
  public void setIndicatorThicknessHeight(int value) {
    tabStrip.setBottomIndicatorOffset(value);
  }

  public void setIndicatorThicknessWidth(float value) {
    tabStrip.setIndicatorThicknessWidth(value);
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.pageChangeListener = listener;
  }

  public void setSelectedIndicatorColor(int color) {
    tabStrip.setSelectedIndicatorColor(color);
  }

  /**
   * Clears old tabs and resets the selection before rebinding; a null pager leaves the strip
   * empty. The pager's single-listener setter replaces any listener already set on it.
   */
  public void setViewPager(ViewPager viewPager) {
    this.tabStrip.removeAllViews();
    this.selectedPosition = 0;
    this.viewPager = viewPager;
    if (viewPager != null) {
      viewPager.setOnPageChangeListener(new InternalPageChangeListener());
      populateTabs();
    }
  }

  private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Last reported scroll state; onPageSelected moves the indicator itself only when this is
     * idle.
     */
    private int scrollState;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      int tabStripChildCount = tabStrip.getChildCount();
      if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
        return;
      }

      // positionOffset is the fraction, 0 to 1, of the swipe toward position + 1.
      tabStrip.setIndicatorPosition(position, positionOffset);

      View selectedTitle = tabStrip.getChildAt(position);
      // Turns the fraction into pixels using the current tab's width, for example 0.5 of a 200 px
      // tab gives 100.
      int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
      scrollToTab(position, extraOffset);

      if (pageChangeListener != null) {
        pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      scrollState = state;

      if (pageChangeListener != null) {
        pageChangeListener.onPageScrollStateChanged(state);
      }
    }

    @Override
    public void onPageSelected(int position) {
      // Text colors switch at selection, whatever the scroll state.
      updateSelectedTab(position);

      // Update the 'selected state' view as we scroll, if we're not going to animate
      // between states
      if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
        tabStrip.setIndicatorPosition(position, 0f);
        scrollToTab(position, 0);
      }

      if (pageChangeListener != null) {
        pageChangeListener.onPageSelected(position);
      }
    }
  }

  private class TabClickListener implements View.OnClickListener {
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
      // Finds the clicked tab's index by identity; the click is tracked whether or not a tab
      // matches.
      for (int i = 0; i < tabStrip.getChildCount(); i++) {
        if (v == tabStrip.getChildAt(i)) {
          viewPager.setCurrentItem(i);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          return;
        }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  }
}

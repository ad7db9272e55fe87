/*
 * Forwards every ViewPager page-change event to a MagicIndicator, so the indicator follows the
 * pager's scroll, selection and scroll-state changes without extra wiring.
 */
package app.ui.indicator;

import androidx.viewpager.widget.ViewPager;

import com.solvilix.ui.cview.tab.MagicIndicator;

public class MagicIndicatorBinder {
    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        // The listener is added and never removed, so the indicator stays attached for as long as
        // the pager keeps it.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}

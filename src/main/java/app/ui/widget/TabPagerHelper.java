/*
 * Inflates a tab strip and a pager into the given parent and keeps them in step. Selecting a tab
 * moves the pager with a smooth scroll, and swiping the pager selects the matching tab through
 * TabLayoutOnPageChangeListener. The tabs are created from the adapter's page titles before the
 * pager receives the adapter.
 */
package app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.cview.SolvilixViewPager;

import com.solvilix.listen.R;

public class TabPagerHelper {
    private TabLayout tabLayout;
    private SolvilixViewPager viewPager;

    public TabPagerHelper(Context context, ViewGroup parent, PagerAdapter adapter, int tabMode) {
        View containerView = LayoutInflater.from(context).inflate(R.layout.biz_layout_tab_view_pager, parent, false);
        parent.addView(containerView);
        tabLayout = (TabLayout) containerView.findViewById(R.id.tab_home_tabs_container);
        viewPager = (SolvilixViewPager) containerView.findViewById(R.id.tab_home_container);

        tabLayout.setTabMode(tabMode);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tabs are built from the adapter once, here; nothing below rebuilds them if the adapter's
        // page count changes.
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (viewPager != null) {
                    // When a swipe selects a tab, this runs with the page already current, so the
                    // call leaves the pager where it is.
                    viewPager.setCurrentItem(position, true);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The limit equals the page count, so every page stays alive. With 4 pages the limit is 4,
        // and no page is destroyed when it goes off screen.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    public void selectPage(int position) {
        if (viewPager != null) {
            // Moving the pager also selects the matching tab through the page-change listener.
            viewPager.setCurrentItem(position);
        }
    }

    public interface PagerTabCallback {

    }
}

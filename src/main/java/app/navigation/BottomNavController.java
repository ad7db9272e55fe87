/*
 * Connects the home screen's bottom navigation bar to tab indices 0 to 4 (home, plan, academy,
 * discovery, mine). The constructor looks up the five item views, hands them to a TabBar in the
 * same order, and installs a selection listener. On each selection, that listener records a
 * tab-click event, forwards the index to the registered OnTabSelectedListener, and reports the
 * menu click to the analytics helper. selectTab selects by index through the view. setCheckedTab
 * only moves the check mark in the menu and keeps the last checked item in checkedMenuItem.
 */
package app.navigation;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;

import java.util.ArrayList;
import java.util.List;

import app.track.TabTracker;

import tabbar.TabBar;

public class BottomNavController {
    public interface OnTabSelectedListener {
        void onTabSelected(int tabIndex);
    }

    /**
     * Only the constructor assigns this. Nothing in this class reads it afterwards.
     */
    private Activity activity;
    private BottomNavigationView navigationView;
    private TabBar tabBar;
    private BottomNavigationItemView homeItem, planItem, academyItem, discoveryItem, mineItem;
    /**
     * Null until the first setCheckedTab call. After that it is the item setCheckedTab must
     * uncheck next time.
     */
    private MenuItem checkedMenuItem;
    /**
     * Optional. Selections are still tracked when it is null, but no one is notified.
     */
    private OnTabSelectedListener listener;

    public BottomNavController(BizActivity activity) {
        this.activity = activity;
        this.navigationView = activity.findViewById(R.id.home_navigation_bar);
        // A null tint list keeps the icons' own colors instead of tinting them with the view's
        // selection colors.
        this.navigationView.setItemIconTintList(null);
        // 获取跟图标关联的 view
        homeItem = (BottomNavigationItemView) navigationView.findViewById(com.arialyy.aria.R.id.home);
        planItem = (BottomNavigationItemView) navigationView.findViewById(R.id.plan);
        academyItem = (BottomNavigationItemView) navigationView.findViewById(R.id.academy);
        discoveryItem = (BottomNavigationItemView) navigationView.findViewById(R.id.discovery);
        mineItem = (BottomNavigationItemView) navigationView.findViewById(R.id.mine);
        // 配置 tab bar 的数据
        List<TabBar.Tab> tabs = new ArrayList<>();
        // The list order must match the indices used by the selection listener and by selectTab:
        // HOME 0, STUDY 1, CLASS 2, DISCOVER 3, MINE 4.
        tabs.add(new TabBar.Tab("HOME", homeItem));
        tabs.add(new TabBar.Tab("STUDY", planItem));
        tabs.add(new TabBar.Tab("CLASS", academyItem));
        tabs.add(new TabBar.Tab("DISCOVER", discoveryItem));
        tabs.add(new TabBar.Tab("MINE", mineItem));
        tabBar = new TabBar((BizActivity) activity, tabs);
        // init runs before setSource on the new TabBar, and neither is called again.
        tabBar.init();
        tabBar.setSource("LISTEN", "ANDROID");

        // 监听 bottom navigation bar 的变化
        navigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @SensorsDataInstrumented
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // An item id not listed below leaves position at 0, so the listener
                        // receives the home index.
                        int position = 0;
                        switch (item.getItemId()) {
                            case com.arialyy.aria.R.id.home:
                                position = 0;
                                TabTracker.trackTabBarClick("home", SolvilixUserAgent.get());
                                break;
                            case R.id.plan:
                                position = 1;
                                TabTracker.trackTabBarClick("study", SolvilixUserAgent.get());
                                break;
                            case R.id.academy:
                                position = 2;
                                TabTracker.trackTabBarClick("course", SolvilixUserAgent.get());
                                break;
                            case R.id.discovery:
                                position = 3;
                                TabTracker.trackTabBarClick("discover", SolvilixUserAgent.get());
                                break;
                            case R.id.mine:
                                position = 4;
                                TabTracker.trackTabBarClick("mine", SolvilixUserAgent.get());
                                break;
                        }
                        if (listener != null) {
                            listener.onTabSelected(position);
                        }
                        SensorsDataAutoTrackHelper.trackMenuItem(item);
                        // Returning true accepts the selection, so the tapped item is shown as
                        // selected.
                        return true;
                    }
                });
    }

    public void selectTab(int tabIndex) {
        // In the Material library, setSelectedItemId behaves like a tap, so the selection listener
        // above runs with its tracking and callback. Indices outside 0 to 4 are ignored.
        switch (tabIndex) {
            case 0:
                navigationView.setSelectedItemId(com.arialyy.aria.R.id.home);
                break;
            case 1:
                navigationView.setSelectedItemId(R.id.plan);
                break;
            case 2:
                navigationView.setSelectedItemId(R.id.academy);
                break;
            case 3:
                navigationView.setSelectedItemId(R.id.discovery);
                break;
            case 4:
                navigationView.setSelectedItemId(R.id.mine);
                break;
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCheckedTab(int position) {
        // Unchecks the previous item before checking the new one. Before the first call it
        // unchecks item 0, on the assumption that this is the initially checked item. position
        // must be a valid menu index. This path does not call the listener.
        Menu menu = navigationView.getMenu();
        if (checkedMenuItem != null) {
            checkedMenuItem.setChecked(false);
        } else {
            menu.getItem(0).setChecked(false);
        }
        menu.getItem(position).setChecked(true);
        checkedMenuItem= menu.getItem(position);
    }
}

/*
 * Drives a home screen that pages between five tab views, keeping a bottom tab bar and a
 * non-swipeable pager on the same index, with page views supplied by the presenter. Above the
 * pages sit a header with a rotating search prompt, a notification bell with a badge, and a
 * server-supplied post icon. A tab tap moves the pager; each page change then posts
 * NavigationSwitchEvent, tells the presenter, re-checks the tab and adjusts header visibility and
 * top padding. No adapter exists until clear() runs, and every presenter call is null-checked, so
 * the view works before a presenter is attached.
 */
package com.solvilix.listen.home.thiz.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.common.cview.notification.NotificationIconView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.NotificationIconUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.PostIcon;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.home.main.search.activity.SearchActivity;
import com.solvilix.listen.home.thiz.event.NavigationSwitchEvent;
import com.solvilix.listen.misc.cview.UpMarqueeTextView;
import com.solvilix.listen.misc.image.ImageLoader;

import app.eventbus.EventBusPoster;

import java.util.List;

import message.MessageCenterService;

import org.jetbrains.annotations.Nullable;

import app.navigation.BottomNavController;

import home2.HomePageCallback;

import listen.post.PostIconView;

import com.solvilix.bay.lib.core.ServiceRegistry;

public class RouteViewImpl extends SBMvpView<HomePageCallback>
        implements PostIconView, View.OnClickListener {

    private final View rootView;
    private final SolvilixViewPager viewPager;
    private final View functionView;
    private final UpMarqueeTextView searchBar;
    private final BottomNavController tabBar;
    private final NotificationIconView notificationBell;
    /**
     * Cached once so applyPageLayout can restore the top padding after the discover page removes
     * it.
     */
    private final int statusBarHeight;

    private final ImageView postIconView;
    private final ImageLoader imageLoader;
    private final View layoutHeader;

    /**
     * Tab order for the pager; its length sets the adapter size and the offscreen limit, and the
     * fourth title is matched in applyPageLayout.
     */
    private final String[] tabTitles = new String[] {
            "首页", "学习", "课程", "发现", "我的"
    };

    public RouteViewImpl(Activity activity) {
        super(activity);
        // Root content starts below the status bar; applyPageLayout later toggles this padding per
        // page.
        statusBarHeight = getStatusBarHeight(activity);
        rootView = activity.findViewById(R.id.root);
        rootView.setPadding(0, statusBarHeight, 0, 0);

        tabBar = new BottomNavController((BizActivity) activity);
        // The callback reads the viewPager field only when a tab is tapped, so it sees the pager
        // assigned a few lines below; the jump is smooth-scrolled.
        tabBar.setOnTabSelectedListener(new BottomNavController.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position, true);
            }
        });

        viewPager = (SolvilixViewPager) rootView.findViewById(R.id.container_route);
        notificationBell = (NotificationIconView) rootView.findViewById(R.id.notification_bell);
        notificationBell.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The message center screen comes from the service registered in ServiceRegistry,
                // with a fixed source label.
                activity.startActivity(
                        ServiceRegistry.getInstance().getService(MessageCenterService.class)
                                .createIntent(activity, "小铃铛"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Starts the bell at a zero badge; this must follow the notificationBell lookup above.
        setSpacing(0);

        functionView = rootView.findViewById(R.id.function);

        searchBar = (UpMarqueeTextView) rootView.findViewById(R.id.search_bar);
        layoutHeader = rootView.findViewById(R.id.layout_header);

        // Rotates the search prompts every 3000 ms; a clicked prompt's text, which may be null,
        // goes to the presenter's search handler.
        searchBar.setInterval(3000L);
        searchBar.setListener(new UpMarqueeTextView.OnMarqueeClickListener() {
            @Override
            public void onTextClick(@Nullable String text) {
                if (getPresenter() != null) {
                    getPresenter().onSearch(text);
                }
            }
        });

        postIconView = (ImageView) rootView.findViewById(R.id.post_icon);
        imageLoader = new ImageLoader(getActivity());
    }

    /**
     * Returns null when no presenter is attached.
     */
    private View getPageView(int position) {
        return getPresenter() != null ? getPresenter().getPageView(position) : null;
    }

    private static int getStatusBarHeight(Context context) {
        // Reads the platform's own status bar dimension by name and converts it to whole pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Jumps without animation and checks the matching tab so both widgets stay in step; if the
     * index changes, onPageSelected fires as well and checks the tab again.
     */
    @Override
    public void setPageIndex(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        if (tabBar != null) {
            tabBar.setCheckedTab(position);
        }
    }

    @Override
    public int getIconCount() {
        // Reports the pager's current index, or 0 when there is no pager.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    @Override
    public void setIconUrls(String keyWord, String additionKeyWord) {
        // Opens the search screen with both keywords and swaps the default transition for a fade
        // in and out.
        getActivity().startActivity(SearchActivity.createIntent(getActivity(), keyWord, additionKeyWord));
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public void setMaxCount(int maxCount) {
        // Passes the value to the tab bar as the tab index to select.
        tabBar.selectTab(maxCount);
    }

    @Override
    public void setSpacing(int spacing) {
        // Shows the value as the bell's badge count.
        NotificationIconUtils.setBadgeCount(notificationBell, spacing);
    }

    @Override
    public void clear() {
        // Each call installs a fresh adapter and registers another page listener alongside any
        // earlier ones.
        final TabPagerAdapter adapter = new TabPagerAdapter();
        viewPager.setAdapter(adapter);
        // A limit of 5 with 5 pages keeps every page alive, so each page view is requested from
        // the presenter once rather than rebuilt on every switch.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Swiping is off, so pages change only through the tab bar or setPageIndex.
        viewPager.setScrollable(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions match the TAB_ constants, so subscribers get the same index the
                // tab bar uses.
                EventBusPoster.postEvent(new NavigationSwitchEvent(position));
                // The function view belongs to the first page only.
                functionView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                if (getPresenter() != null) {
                    getPresenter().onPageSelected(position);
                }

                if (tabBar != null) {
                    tabBar.setCheckedTab(position);
                }
                applyPageLayout(position, adapter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only records the click for analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // The header is only shown on the first tab; the discover tab draws under the status bar.
    private void applyPageLayout(int position, TabPagerAdapter adapter) {
        layoutHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The fourth title draws edge to edge under the status bar; every other page gets the
        // cached padding back.
        if (TextUtils.equals(adapter.getPageTitle(position), "发现")) {
            rootView.setPadding(0, 0, 0, 0);
        } else {
            rootView.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private class TabPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The presenter owns page creation; this adapter only attaches and detaches the views.
            View view = getPageView(position);
            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Also used by applyPageLayout to recognise a page by its title.
            return tabTitles[position];
        }
    }

    @Override
    public void setTags(@NonNull List<String> tags) {
        // Replaces the prompts shown in the rotating search bar.
        searchBar.setMarqueeText(tags);
    }

    @Override
    public void showIcon(final PostIcon icon) {
        // A missing icon or empty image URL returns early and leaves any earlier icon untouched.
        if (icon == null || TextUtils.isEmpty(icon.image)) {
            return;
        }

        // The dimension is converted to pixels and truncated, then used as a left margin only.
        int padding = (int) getActivity().getResources().getDimension(R.dimen.margin8);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)postIconView.getLayoutParams();
        // Server sizes are in dp and scaled by screen density; a width of 24 on a density of 3.0
        // gives 72 px, and any fraction is dropped.
        params.width = (int) (icon.width * getActivity().getResources().getDisplayMetrics().density);
        params.height = (int) (icon.height * getActivity().getResources().getDisplayMetrics().density);
        params.setMargins(padding,0,0,0);
        postIconView.setLayoutParams(params);
        imageLoader.loadUrl(icon.image)
                .intoView(postIconView);
        // The click opens the icon's redirect URL through UrlRouter, then records the click.
        postIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UrlRouter.openUrl(getActivity(), icon.redirectUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}

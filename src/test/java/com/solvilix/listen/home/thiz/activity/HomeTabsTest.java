/*
 * Walks all five bottom tabs of HomeActivity against a StubServer, after pointing every API and
 * web base URL at it. For each pair in the tabs table, the test finds the label in the navigation
 * bar and clicks its nearest clickable ancestor. It then polls the page in front of the pager
 * until that page shows the expected text, or holds a WebView whose last loaded URL starts with
 * the expected prefix. The home tab additionally waits for the feed's web row. The test ends by
 * clicking the settings gear and checking the started intent. All helpers walk the view tree
 * depth-first.
 */
package com.solvilix.listen.home.thiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.setting.activity.SettingActivity;
import com.solvilix.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * HomeActivity shows the five tabs of RouteViewImpl/home2.HomePresenter; a tap on each shows what the
 * stub server serves it (data: src/test/resources/server-data, the start command's folder): the feed's
 * sections, the plan, the two web pages' addresses, the user and the menu grid on the me tab, whose
 * gear opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * A fresh server is built for each test instance. Its initializer can throw a checked
     * exception, so the constructor declares it.
     */
    private final StubServer server = new StubServer(new File("src/test/resources/server-data"));

    public HomeTabsTest() throws Exception {
    }

    @After
    public void tearDown() {
        // Stops the server after each test, even one that failed.
        server.stop();
    }

    @Test
    public void eachTabShowsItsContent() throws Exception {
        String baseUrl = server.start();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URLs are stored before the home is opened and reads
        // them.
        app.getSharedPreferences("debug_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", true)
                .putString("api_base_url", baseUrl)
                .putString("web_base_url", baseUrl)
                .commit();
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiBaseUrl(app, baseUrl);
        HttpDebugUtil.setApiV3BaseUrl(app, baseUrl);
        // Static fields: these values stay set for later tests in the same process.
        SBClient.BASE_API_URL = baseUrl;
        SBClient.BASE_API_V3_URL = baseUrl;
        HomeActivity activity = Screens.openHome();
        View root = activity.getWindow().getDecorView();
        View tabBar = root.findViewById(R.id.home_navigation_bar);
        // each tab and what it shows from the data; the me tab: the user and its menu grid
        String[][] tabs = {{"首页", "英语新闻"}, {"学习", "30天日常英语听力"},
                {"课程", "https://web.example/academy"}, {"发现", "https://web.example/discover"},
                {"我的", "Alice"}, {"我的", "生词本"}};
        // The me tab is listed twice, so its user name and a menu entry are each checked in turn.
        for (String[] tab : tabs) {
            View view = byText(tabBar, tab[0]);
            // The label is a TextView, but the click listener may sit on a parent. The climb stops
            // at the first clickable view, or at the top view when none is clickable.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
            boolean shown = false;
            // Up to 800 rounds of 25 ms, about 20 seconds. The front page is looked up again each
            // round, because the pager may change its current page after the click.
            for (int i = 0; i < 800 && !shown; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                View page = front(root);
                // Text tabs need a visible TextView with exactly that text. Web tabs match by URL
                // prefix, so extra path or query parts added to the served address still pass.
                shown = texts(page).contains(tab[1]) || loadedUrls(page).stream().anyMatch(u -> u.startsWith(tab[1]));
                if (!shown) {
                    Thread.sleep(25);
                }
            }
            // The failure message lists the front page's current texts and URLs, to show what was
            // on screen instead.
            assertTrue(tab[0] + ": " + tab[1] + " not in " + texts(front(root)) + " " + loadedUrls(front(root)), shown);
            // On the home tab the feed's web row loads later than the section names, so it gets
            // its own wait with the same bounds.
            if (tab[0].equals("首页")) {
                // the 推荐 section's list: below its check-in header, the row that loads the feed's home page
                String feedPage = "https://web.learning.example/grammy/app/home";
                for (int i = 0; i < 800 && loadedUrls(front(root)).stream().noneMatch(u -> u.startsWith(feedPage)); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(25);
                }
                assertTrue("推荐: " + feedPage + " not in " + loadedUrls(front(root)),
                        loadedUrls(front(root)).stream().anyMatch(u -> u.startsWith(feedPage)));
            }
        }

        // the me tab's gear opens the settings
        root.findViewById(R.id.menu_setting).performClick();
        // getNextStartedActivity returns null if the gear started nothing, which the assertion
        // below reports.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the given text, whether
     * visible or not, or null when none matches.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gathers the last loaded URL of every WebView under the view. A WebView that has loaded
     * nothing adds no entry. The shadow records loadUrl calls without fetching any page.
     */
    private static List<String> loadedUrls(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            out.add(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(loadedUrls(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The tab in front: the home pager's current page (it keeps the pages beside it too), laid out at its index. */
    private static View front(View root) {
        ViewPager pager = pager(root);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager lays page i out at a left edge of i times its width. For a 360 px wide
            // pager with current item 2, the front page is the child whose left edge is 720. If no
            // child sits there, the pager itself is returned.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return pager;
    }

    /**
     * Returns the first ViewPager found depth-first under the view, or null when there is none.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the text of every shown TextView under the view, in tree order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Views that are hidden or inside a hidden parent are skipped. The pager's side pages are
        // excluded by searching only under front, not by this check.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Drives NewsListFragment through a fake ListenNewsView after an empty User has been saved into
 * AccountHelper. The presenter hands the view a LoadingListener for paging; the test calls its
 * createObservable, getTotal and onLoadFirstPage itself, then taps rows through the
 * PositionListener. Each navigation call becomes a label in shown, and await polls the main looper
 * until the expected count is reached.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.model.ListenNews;
import com.solvilix.listen.common.model.NewsArticlePage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.listen.callback.PositionListener;
import listen.news.ListenNewsView;

/**
 * The daily news list's presenter: the first page of articles shows (its duration as mm:ss,
 * done when both stages are), and a tap opens an article where the user left it: the start page
 * before the quiz, the dictation after it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    static class Page implements ListenNewsView {
        final List<String> shown = new ArrayList<>();
        PositionListener listener;
        LoadingListener<NewsArticlePage> pages;
        List<ListenNews> news;

        public void setStateListener(PositionListener l) { listener = l; }
        @SuppressWarnings("unchecked")
        public void setLoadingView(LoadingListener<?> l) { pages = (LoadingListener<NewsArticlePage>) l; }
        public void startLoading() { shown.add("loading"); }
        public void showNews(List<ListenNews> n) { news = n; }
        /**
         * setNewsId records an overview, setRange a dictation with two ids, and setCount the start
         * page.
         */
        public void setNewsId(long id) { shown.add("overview " + id); }
        public void setRange(long id, long articleId) { shown.add("dictation " + id + " " + articleId); }
        public void setCount(long id) { shown.add("start " + id); }
        public void showLoading() { }
        public void showContent() { }
        public void showError() { }
        public void showLoadingDialog() { }
        public void hideLoading() { }
    }

    /**
     * Same bounded poll as the other news tests: up to 800 rounds of idle plus 25 ms, with no
     * failure on timeout, leaving that to the following get.
     */
    private static void await(Page page, int count) throws InterruptedException {
        for (int i = 0; i < 800 && page.shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void thePageShowsAndATapOpensTheArticleWhereTheUserLeftIt() throws Exception {
        Page page = new Page();
        NewsListFragment presenter = new NewsListFragment();
        com.solvilix.biz.common.AccountHelper.saveUser(org.robolectric.RuntimeEnvironment.getApplication(), new com.solvilix.biz.model.User());
        presenter.attachView(page);
        presenter.init();
        // onPrepared makes the presenter call startLoading at once, before any article data is
        // asked for.
        presenter.onPrepared();
        assertEquals("loading", page.shown.get(0));

        // Page 1 is requested and blocked on, and getTotal reads 2 from it. Feeding the same page
        // back as the first page is what leads to showNews.
        NewsArticlePage first = page.pages.createObservable(1).toBlocking().first();
        assertEquals(2, page.pages.getTotal(first));
        page.pages.onLoadFirstPage(first);
        assertEquals(2, page.news.size());
        // Durations arrive as mm:ss, and only the second article is marked finished.
        assertEquals("03:05", page.news.get(0).duration);
        assertEquals(false, page.news.get(0).isFinished);
        assertEquals(true, page.news.get(1).isFinished);

        // Position 0, the unfinished article 101, opens the start page; position 1, the finished
        // one, opens dictation with ids 104 and 504.
        page.listener.onPosition(0);
        // Each tap's target is decided asynchronously, so the wait is for one label more than
        // before.
        await(page, 2);
        assertEquals("start 101", page.shown.get(1));
        page.listener.onPosition(1);
        await(page, 3);
        assertEquals("dictation 104 504", page.shown.get(2));
    }
}

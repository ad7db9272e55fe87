/*
 * Presenter for a paged news list: it feeds pages from the model into the view's loading
 * component, keeps two lists built from each page's objects, and opens an article when a row is
 * tapped. pageLoader supplies one observable per page number and appends the results. onPrepared
 * reads the staff flag before it starts loading, so rows are built with that flag. newsDetails and
 * newsList stay index-aligned because appendPage adds one entry to each per detail, which lets a
 * tapped position index newsDetails directly.
 */
package app.news;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.listen.common.model.ListenNews;
import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.NewsArticlePage;
import com.solvilix.listen.common.model.UserNewsState;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import mvp.BasePresenter;
import com.solvilix.biz.common.error.ErrorHandler;
import rx.android.schedulers.AndroidSchedulers;
import listen.news.ListenNewsView;
import app.listen.callback.PositionListener;
import app.listen.data.NewsArticleSource;
import date.DateUtil;
import pp.DurationFormatter;
import playback2.OnPrepareListener;
import model.NewsArticleApi;

/**
 * Summary: 资讯列表界面
 */

public class NewsListFragment extends BasePresenter<NewsArticleApi>
        implements OnPrepareListener {

    private ListenNewsView view;
    /**
     * Display rows, one per detail at the same index in newsDetails.
     */
    private List<ListenNews> newsList = new ArrayList<>();
    /**
     * Raw details behind the rows; the tapped position looks up an entry here to get the article
     * id.
     */
    private List<NewsArticlePage.NewsArticleDetail> newsDetails = new ArrayList<>();
    /**
     * Set from the model's staff check in onPrepared; any row built before that uses false.
     */
    private boolean debugMode = false;

    /**
     * Bridges the view's loading component to this presenter: its subscriptions are registered
     * here, pages come from the model by number, and count and total are read from each page.
     */
    private LoadingListener<NewsArticlePage> pageLoader = new LoadingListener<NewsArticlePage>() {
        @Override public void addSubscription(Subscription subscription) {
            NewsListFragment.this.addSubscription(subscription);
        }

        @Override public Observable<NewsArticlePage> createObservable(int page) {
            return getModel().fetchNewsArticlePage(page);
        }

        // A null objects list counts as zero, matching how onLoadMore and onRefresh treat it.
        @Override public int getCount(NewsArticlePage page) {
            return null == page.objects ? 0 : page.objects.size();
        }

        @Override public int getTotal(NewsArticlePage page) {
            return page.total;
        }

        @Override public void onLoadMore(NewsArticlePage page) {
            // An empty or null page adds nothing and leaves the view as it was, since showNews is
            // only called from appendPage.
            if (null != page.objects && !page.objects.isEmpty()) {
                appendPage(page);
            }
        }

        @Override public void onLoadFirstPage(NewsArticlePage page) {
            if (null != page.objects && !page.objects.isEmpty()) {
                // The first page replaces both lists together so their indexes stay aligned; an
                // empty first page keeps the old rows.
                newsList.clear();
                newsDetails.clear();
                appendPage(page);
            }
        }
    };

    @Override protected void onBind() {
        view = findView(ListenNewsView.class);
        view.setStateListener(new PositionListener() {
            @Override public void onPosition(int position) {
                // The position indexes newsDetails, which is in the same order as the rows passed
                // to showNews.
                NewsArticlePage.NewsArticleDetail detail = newsDetails.get(position);
                loadArticle(detail.id);
            }
        });
        view.setLoadingView(pageLoader);
    }

    @Override protected void onUnbind() {
        view = null;
    }

    @Override protected NewsArticleApi createModel() {
        return new NewsArticleSource();
    }

    @Override public void onPrepared() {
        // The flag must be read before startLoading so pages converted afterwards get the intended
        // debug mark.
        debugMode = getModel().isStaff();
        view.startLoading();
    }

    private ListenNews toListenNews(NewsArticlePage.NewsArticleDetail detail) {
        ListenNews news = new ListenNews();
        news.date = detail.releaseDate;
        news.duration = DurationFormatter.format(detail.duration);
        // A missing user state counts as not finished.
        news.isFinished = null != detail.userNewsStat && detail.userNewsStat.isFinished();
        news.source = detail.source;
        news.titleBgUrl = detail.thumbnailUrl;
        news.title = detail.title;
        // Only staff get the mark, and only on items whose daysSince is above 1: an item at
        // exactly 1 day is not marked, one at 2 days is.
        news.isDebugMark = debugMode && DateUtil.daysSince(detail.releaseDate) > 1;
        return news;
    }

    private void loadArticle(long newsId) {
        view.showLoadingDialog();

        Observable<NewsArticle> observable = getModel().fetchNewsArticleById(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscription(observable.subscribe(new SBRespHandler<NewsArticle>() {
            @Override
            public void onSuccess(NewsArticle article) {
                view.hideLoading();
                UserNewsState stat = article.userNewsStat;
                // Three-way choice on the user state: no state, or not yet allowed into stage one,
                // gives setCount; allowed but not in stage two gives setRange with both ids; in
                // stage two gives setNewsId.
                if (null == stat || !stat.canGoToStageOne()) {
                    view.setCount(article.id);
                } else if (!article.userNewsStat.isInStageTwo()) {
                    view.setRange(article.id, article.articleId);
                } else {
                    view.setNewsId(article.id);
                }
            }

            @Override
            public void onFailure(RespException e) {
                view.hideLoading();
                ErrorHandler.handle(e);
            }
        }));
    }

    private void appendPage(NewsArticlePage page) {
        for (NewsArticlePage.NewsArticleDetail detail : page.objects) {
            newsDetails.add(detail);
            newsList.add(toListenNews(detail));
        }

        // The whole accumulated list is passed each time, not only the new page's rows.
        view.showNews(newsList);
    }

}

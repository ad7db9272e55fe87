/*
 * Serves news articles, pages of articles and a staff flag by handing each request to
 * ListenService, which is looked up again on every call with the application context. No state is
 * kept here, so callers get the service's Observables unchanged.
 */
package app.listen.data;

import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.NewsArticlePage;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.listen.common.api.service.ListenService;
import base.BaseSource;
import model.NewsArticleApi;
import rx.Observable;

public class NewsArticleSource extends BaseSource implements NewsArticleApi {

    @Override
    public Observable<NewsArticle> fetchNewsArticleById(long articleId) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getNewsArticle(articleId);
    }

    @Override
    public Observable<NewsArticlePage> fetchNewsArticlePage(int page) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getNewsArticleList(page);
    }

    @Override
    public boolean isStaff() {
        // Asks AccountHelper for the current user on each call rather than caching the value.
        return AccountHelper.getUser(AppContextHolder.getContext()).isStaff;
    }
}

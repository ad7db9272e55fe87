package app.listen.data;

import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.NewsArticlePage;

import app.ui2.AppContextHolder;
import common.AccountHelper;
import com.solvilix.listen.common.api.service.ListenService;
import base.BaseSource;
import api.NewsArticleApi;
import rx.c_2;

/**
 * Fetches news articles and pages through the shared ListenService, and reports whether the
 * signed-in account is marked staff.
 */
public class NewsArticleSource extends BaseSource implements NewsArticleApi {

    @Override
    public c_2<NewsArticle> fetchNewsArticleById(long articleId) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getNewsArticle(articleId);
    }

    @Override
    public c_2<NewsArticlePage> fetchNewsArticlePage(int page) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getNewsArticleList(page);
    }

    @Override
    public boolean isStaff() {
        // Reads the flag from the stored account for the current context.
        return AccountHelper.getAccount(AppContextHolder.getContext()).isStaff;
    }
}

/*
 * Exposes the listen-news purchase status and a single-article lookup as Observables. Each is a
 * direct pass-through to ListenService, which is obtained with the application context on every
 * call.
 */
package app.listen.data;

import com.solvilix.listen.common.model.ListenNewsStatus;
import com.solvilix.listen.common.model.NewsArticle;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.listen.common.api.service.ListenService;
import base.BaseSource;
import api.NewsPurchaseApi;
import rx.Observable;

public class NewsPurchaseSource extends BaseSource implements NewsPurchaseApi {

    @Override
    public Observable<ListenNewsStatus> fetchListenNewsPurchaseStatus() {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getListenNewsPurchaseStatus();
    }

    /**
     * The article is fetched without consulting the purchase status.
     */
    @Override
    public Observable<NewsArticle> fetchArticleById(long articleId) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getNewsArticle(articleId);
    }
}

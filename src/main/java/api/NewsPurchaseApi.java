package api;

import com.solvilix.listen.common.model.ListenNewsStatus;
import com.solvilix.listen.common.model.NewsArticle;

import rx.Observable;

/**
 * The daily news purchase status and one article by id.
 */
public interface NewsPurchaseApi {

    Observable<ListenNewsStatus> fetchListenNewsPurchaseStatus();

    Observable<NewsArticle> fetchArticleById(long articleId);
}

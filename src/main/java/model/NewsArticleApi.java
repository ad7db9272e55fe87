package model;

import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.NewsArticlePage;

import rx.Observable;

/** The daily news list's model: a page of articles, one article, and whether the user is staff. */
public interface NewsArticleApi {

    Observable<NewsArticle> fetchNewsArticleById(long articleId);

    Observable<NewsArticlePage> fetchNewsArticlePage(int page);

    boolean isStaff();
}

package model;

import com.solvilix.listen.common.model.NewsArticle;

import rx.Observable;

/** The daily news overview's model: the article, and where its audio is cached. */
public interface NewsStorageApi {

    Observable<NewsArticle> fetchNewsArticleById(long articleId);

    String getCacheDirectory();

    String getFilePath(String word);
}

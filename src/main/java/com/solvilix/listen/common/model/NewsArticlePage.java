/*
 * One page of news article summaries: ipp, total and the listed entries, each with ids, thumbnail,
 * title, source, release date, level, duration and user progress.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class NewsArticlePage extends Model {
    public static class NewsArticleDetail extends Model {
        public long id;
        public long articleId;
        public String thumbnailUrl;
        public String title;
        public String source;
        public String releaseDate;
        public int level;
        public long duration;
        public UserNewsState userNewsStat;
    }
    public int ipp;
    public int total;
    public List<NewsArticleDetail> objects;
}

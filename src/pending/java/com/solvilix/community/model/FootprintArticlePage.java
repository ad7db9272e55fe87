/*
 * Holds a page of Article entries with total and ipp; each Article has id, title, summary,
 * content, publish date, status, favor and comment counts, a favored flag and share URLs.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class FootprintArticlePage extends Model {
    public int total;
    public int ipp;
    public List<Article> articles;

    public class Article extends Model {
        public int numFavor;
        public String summary;
        public long id;
        public boolean favored;
        public String title;
        public int numComments;
        public String content;
        public ChannelShareUrl shareUrls;
        public String publishDate;
        public int status;
    }
}

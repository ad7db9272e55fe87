/*
 * One page of articles with total and ipp; each Article carries text, status, favor and comment
 * counts, a favored flag and share URLs.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class FootprintArticlePage extends Model {

    public class Article extends Model {
        public long id;
        public String title;
        public String summary;
        public String content;
        public int status;
        public int numFavor;
        public int numComments;
        public boolean favored;
        public ChannelShareUrl shareUrls;
    }

    public int total;
    public int ipp;
    public List<Article> articles;
}

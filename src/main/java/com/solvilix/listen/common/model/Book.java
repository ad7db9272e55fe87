/*
 * Holds one book as a Model: ids, text, status fields, cover URLs, tags, counts and its article
 * list. BookDetail(Book) reads that list to build its per-article entries.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Book extends Model {

    public long id;
    public String title;
    public String introduction;
    public int status;

    public String categoryId;
    public String categoryDisplay;

    public String statusDisplay;

    public String redeemEnabled;

    public String bigCoverUrl;

    public String smallCoverUrl;

    public List<String> tagList;

    public int numArticles;

    public int numSentences;

    public List<Article> articles;
}

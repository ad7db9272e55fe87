/*
 * Holds a catalog book: id, title, category, sentence and article counts, status with display
 * text, cover URLs, introduction, tags and articles.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.List;

public class Book extends Model {
    public long id;
    public String title;
    public String categoryId;
    public String categoryDisplay;
    public int numSentences;
    public int numArticles;
    public int status;
    public String statusDisplay;
    public String redeemEnabled;
    public String bigCoverUrl;
    public String smallCoverUrl;
    public String introduction;
    public List<String> tagList;
    /**
     * BookDetail(Book) iterates this list, so it must be non-null there.
     */
    public List<Article> articles;
}

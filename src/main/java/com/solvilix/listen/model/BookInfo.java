/*
 * Holds a book summary: id, title, introduction, both cover URLs, article and sentence counts, and
 * tags; UserBook embeds it and BookDetail reads it.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.List;

public class BookInfo extends Model {
    public long bookId;
    public String title;
    public String introduction;
    public String smallCoverUrl;
    public String bigCoverUrl;
    public int numArticles;
    public int numSentences;
    public List<String> tagList;
}

package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * Book summary nested in a user book; BookDetail reads title, counts and bigCoverUrl from it.
 */
public class BookInfo extends Model {

    public long bookId;
    public String title;
    public String introduction;

    public List<String> tagList;

    public String bigCoverUrl;

    public String smallCoverUrl;

    public int numArticles;

    public int numSentences;
}

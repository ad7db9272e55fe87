/*
 * Holds a user's copy of a book: progress, flags, hint price, status, book info and per-article
 * progress; BookDetail reads it.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.List;

public class UserBook extends Model {
    public long id;
    public long userId;
    public long bookId;
    public int progress;
    public int numFinishedArticles;
    public int hintPrice;
    public boolean finished;
    public boolean isActive;
    public int status;
    public BookInfo bookInfo;
    public List<UserArticle> userArticles;
}

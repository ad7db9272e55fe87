/*
 * Review descriptor for a course, adding book id, article id, a score share URL and a tag to
 * ReviewInfo.
 */
package com.solvilix.listen.model;

public class CourseReviewInfo extends ReviewInfo {
    private long bookId;
    private long articleId;
    private String scoreShareUrl;
    private String tag;

    public long getBookId() {
        return bookId;
    }

    /**
     * Also stores the book id as the ReviewInfo object id, so getObjectId returns it; setArticleId
     * leaves the object id alone.
     */
    public void setBookId(long bookId) {
        this.bookId = bookId;
        setObjectId(bookId);
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getScoreShareUrl() {
        return scoreShareUrl;
    }

    public void setScoreShareUrl(String scoreShareUrl) {
        this.scoreShareUrl = scoreShareUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

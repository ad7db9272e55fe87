/*
 * Extends ReviewInfo with the book, article, score share URL and tag of a course review.
 */
package com.solvilix.listen.common.model;

import com.solvilix.listen.model.ReviewInfo;

/**
 * 课程复习Model
 */
public class CourseReviewInfo extends ReviewInfo {

    private long bookId;
    private String scoreShareUrl;
    private String tag;
    private long articleId;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }


    public long getBookId() {
        return bookId;
    }

    /**
     * Also passes bookId to setObjectId, so the inherited object id equals the book id after this
     * call.
     */
    public void setBookId(long bookId) {
        this.bookId = bookId;
        setObjectId(bookId);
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

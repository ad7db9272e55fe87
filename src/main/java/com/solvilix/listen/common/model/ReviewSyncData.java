/*
 * Packs the review progress of one sentence into a flat object with getters and setters. Each of
 * the three constructors copies the same seven values, taking them from a CourseReview, a
 * SentenceReview or a NewsSentenceReview, so the same shape comes out whichever review type it
 * started from. Field names differ from the sources in two places: numHints becomes hintTimes, and
 * reviewTime is kept in reivewTime behind getReviewTime and setReviewTime.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class ReviewSyncData extends Model {
    private long correctCount;
    private long correctRatio;
    private long failedTimes;
    private long hintTimes;
    private long reviewStatus;
    /**
     * Stored under this name, and getReviewTime and setReviewTime are its only accessors, so other
     * code reaches it through those two methods.
     */
    private long reivewTime;
    private long sentenceId;

    public ReviewSyncData(CourseReview review) {
        this.sentenceId = review.sentenceId;
        this.reviewStatus = review.reviewStatus;
        this.hintTimes = review.numHints;
        this.failedTimes = review.failedTimes;
        this.correctRatio = review.correctRatio;
        this.correctCount = review.correctCount;
        this.reivewTime = review.reviewTime;
    }

    public long getCorrectCount() {
        return this.correctCount;
    }

    public long getCorrectRatio() {
        return this.correctRatio;
    }

    public long getFailedTimes() {
        return this.failedTimes;
    }

    public long getHintTimes() {
        return this.hintTimes;
    }

    public long getReviewStatus() {
        return this.reviewStatus;
    }

    public long getReviewTime() {
        return this.reivewTime;
    }

    public long getSentenceId() {
        return this.sentenceId;
    }

    public void setCorrectCount(long correctCount) {
        this.correctCount = correctCount;
    }

    public void setCorrectRatio(long correctRatio) {
        this.correctRatio = correctRatio;
    }

    public void setFailedTimes(long failedTimes) {
        this.failedTimes = failedTimes;
    }

    public void setHintTimes(long hintTimes) {
        this.hintTimes = hintTimes;
    }

    public void setReviewStatus(long reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setReviewTime(long reviewTime) {
        this.reivewTime = reviewTime;
    }

    public void setSentenceId(long sentenceId) {
        this.sentenceId = sentenceId;
    }

    /**
     * A SentenceReview built from a SentenceLevel has its correctCount taken from numScore and its
     * reviewTime left at 0 unless set later, and both values carry over here unchanged.
     */
    public ReviewSyncData(SentenceReview review) {
        this.sentenceId = review.sentenceId;
        this.reviewStatus = review.reviewStatus;
        this.hintTimes = review.numHints;
        this.failedTimes = review.failedTimes;
        this.correctRatio = review.correctRatio;
        this.correctCount = review.correctCount;
        this.reivewTime = review.reviewTime;
    }

    public ReviewSyncData(NewsSentenceReview newsSentenceReview) {

        this.sentenceId = newsSentenceReview.sentenceId;
        this.reviewStatus = newsSentenceReview.reviewStatus;
        this.hintTimes = newsSentenceReview.numHints;
        this.failedTimes = newsSentenceReview.failedTimes;
        this.correctRatio = newsSentenceReview.correctRatio;
        this.correctCount = newsSentenceReview.correctCount;
        this.reivewTime = newsSentenceReview.reviewTime;
    }

}

/*
 * Snapshot of one sentence's review progress for syncing, built from either a CourseReview or a
 * SentenceReview. Both constructors copy the same seven values, renaming numHints to hintTimes;
 * article id, text and the changed flag are not carried over. Getters and setters expose each
 * value, with getReviewTime and setReviewTime backed by the reivewTime field.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class ReviewSyncData extends Model {
    private long sentenceId;
    private long reviewStatus;
    private long correctCount;
    private long hintTimes;
    private long correctRatio;
    private long failedTimes;
    /**
     * Copied from the source's reviewTime, which neither source's constructor sets, so it is 0
     * unless assigned before this is built.
     */
    private long reivewTime;

    public ReviewSyncData(CourseReview review) {
        this.sentenceId = review.sentenceId;
        this.reviewStatus = review.reviewStatus;
        this.hintTimes = review.numHints;
        this.failedTimes = review.failedTimes;
        this.correctRatio = review.correctRatio;
        this.correctCount = review.correctCount;
        this.reivewTime = review.reviewTime;
    }

    public ReviewSyncData(SentenceReview sentenceReview) {
        this.sentenceId = sentenceReview.sentenceId;
        // SentenceReview holds reviewStatus as an int, widened here to long.
        this.reviewStatus = sentenceReview.reviewStatus;
        this.hintTimes = sentenceReview.numHints;
        this.failedTimes = sentenceReview.failedTimes;
        this.correctRatio = sentenceReview.correctRatio;
        this.correctCount = sentenceReview.correctCount;
        this.reivewTime = sentenceReview.reviewTime;
    }

    public long getSentenceId() {
        return sentenceId;
    }

    public void setSentenceId(long sentenceId) {
        this.sentenceId = sentenceId;
    }

    public long getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(long reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public long getFailedTimes() {
        return failedTimes;
    }

    public void setFailedTimes(long failedTimes) {
        this.failedTimes = failedTimes;
    }

    public long getCorrectRatio() {
        return correctRatio;
    }

    public void setCorrectRatio(long correctRatio) {
        this.correctRatio = correctRatio;
    }

    public long getHintTimes() {
        return hintTimes;
    }

    public void setHintTimes(long hintTimes) {
        this.hintTimes = hintTimes;
    }

    public long getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(long correctCount) {
        this.correctCount = correctCount;
    }

    public long getReviewTime() {
        return reivewTime;
    }

    public void setReviewTime(long reivewTime) {
        this.reivewTime = reivewTime;
    }
}

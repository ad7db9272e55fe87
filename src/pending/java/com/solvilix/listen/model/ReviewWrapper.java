/*
 * Wraps one step of a review session: the ListenData to show, a status code, a readiness flag,
 * point totals, statistics and the review mode. Every setter returns this, so callers can chain
 * them.
 */
package com.solvilix.listen.model;

import com.solvilix.listen.review.ReviewMode;
import com.solvilix.model.Model;

public class ReviewWrapper extends Model {
    /**
     * Status codes for setStatus; the field starts at 0, which matches none of them until a status
     * is set.
     */
    public static final int END = 2;
    public static final int FINISHED = 1;
    public static final int NORMAL = 3;
    public static final int ERROR = -1;

    private int status;
    private boolean ready;
    /**
     * numPoints and incPoints are stored as given; nothing here derives one from the other.
     */
    private int numPoints;
    private int incPoints;
    private ListenData data;
    private ReviewStat stat;
    private ReviewMode mode;

    public ListenData getReviewData() {
        return data;
    }

    public ReviewWrapper setReviewData(ListenData data) {
        this.data = data;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ReviewWrapper setStatus(int status) {
        this.status = status;
        return this;
    }

    public ReviewStat getReviewStat() {
        return stat;
    }

    public ReviewWrapper setReviewStat(ReviewStat stat) {
        this.stat = stat;
        return this;
    }

    public ReviewMode getReviewMode() {
        return mode;
    }

    public ReviewWrapper setReviewMode(ReviewMode mode) {
        this.mode = mode;
        return this;
    }

    public boolean isReady() {
        return ready;
    }

    public ReviewWrapper setReady(boolean ready) {
        this.ready = ready;
        return this;
    }

    public int getNumPoints() {
        return numPoints;
    }

    public ReviewWrapper setNumPoints(int numPoints) {
        this.numPoints = numPoints;
        return this;
    }

    public int getIncPoints() {
        return incPoints;
    }

    public ReviewWrapper setIncPoints(int incPoints) {
        this.incPoints = incPoints;
        return this;
    }
}

/*
 * Bundles the state of one review step: the sentence data to show, the review mode, statistics,
 * point counts, a readiness flag and an integer status. Every setter returns this, so callers can
 * build one in a single chained expression.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewMode;

public class ReviewWrapper extends Model {
    /**
     * Integer codes named for review states; status is a plain int, and setStatus stores any value
     * without checking it against these.
     */
    public static final int END = 2;
    public static final int ERROR = -1;
    public static final int FINISHED = 1;
    public static final int NORMAL = 3;
    private ListenData data;
    /**
     * Kept apart from numPoints; this class does no arithmetic between the two.
     */
    private int incPoints;
    private ReviewMode mode;
    private int numPoints;
    private boolean ready;
    private ReviewStat stat;
    private int status;

    public int getIncPoints() {
        return this.incPoints;
    }

    public int getNumPoints() {
        return this.numPoints;
    }

    /**
     * Returns the ListenData set through setReviewData, and null until that setter is called.
     */
    public ListenData getReviewData() {
        return this.data;
    }

    public ReviewMode getReviewMode() {
        return this.mode;
    }

    public ReviewStat getReviewStat() {
        return this.stat;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isReady() {
        return this.ready;
    }

    public ReviewWrapper setIncPoints(int incPoints) {
        this.incPoints = incPoints;
        return this;
    }

    public ReviewWrapper setNumPoints(int numPoints) {
        this.numPoints = numPoints;
        return this;
    }

    public ReviewWrapper setReady(boolean ready) {
        this.ready = ready;
        return this;
    }

    public ReviewWrapper setReviewData(ListenData data) {
        this.data = data;
        return this;
    }

    public ReviewWrapper setReviewMode(ReviewMode mode) {
        this.mode = mode;
        return this;
    }

    public ReviewWrapper setReviewStat(ReviewStat stat) {
        this.stat = stat;
        return this;
    }

    public ReviewWrapper setStatus(int status) {
        this.status = status;
        return this;
    }
}

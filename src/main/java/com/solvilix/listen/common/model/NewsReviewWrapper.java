/*
 * Wraps review sentence data with a ready flag, which starts false, and an integer status. Setters
 * return this, so all three can be set in one chain, and getReviewData returns the ListenData as
 * stored.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class NewsReviewWrapper extends Model {

    private ListenData data;
    private boolean ready;
    private int status;

    public ListenData getReviewData() {
        return data;
    }
    public int getStatus() {
        return status;
    }
    public boolean isReady() {
        return ready;
    }

    public NewsReviewWrapper setReady(boolean ready) {
        this.ready = ready;
        return this;
    }

    public NewsReviewWrapper setReviewData(ListenData data) {
        this.data = data;
        return this;
    }

    public NewsReviewWrapper setStatus(int status) {
        this.status = status;
        return this;
    }

}

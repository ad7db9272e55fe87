/*
 * Counts one review session: the total is set from outside, while success and failure rise one at
 * a time. clear zeroes all three so the object can be reused, and copy returns a separate
 * snapshot, so a caller can keep the figures while this object goes on counting.
 */
package com.solvilix.listen.common.model;

/**
 * 本次复习的统计: 总数、成功数、失败数
 */
public class ReviewStat {
    private int total;
    private int success;
    private int failure;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getFailure() {
        return failure;
    }

    public void incSuccess() {
        success++;
    }

    public void incFailure() {
        failure++;
    }

    public void clear() {
        total = 0;
        success = 0;
        failure = 0;
    }

    public ReviewStat copy() {
        ReviewStat stat = new ReviewStat();
        stat.total = total;
        stat.success = success;
        stat.failure = failure;
        return stat;
    }
}

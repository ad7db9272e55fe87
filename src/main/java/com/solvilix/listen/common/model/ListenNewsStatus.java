/*
 * Wraps an integer status code and a tried flag; the helpers compare status to the constants, so
 * callers need not.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class ListenNewsStatus extends Model {

    /**
     * Status codes 1 to 4; any other value makes all three helpers return false.
     */
    public static int STATUS_TRY = 1, STATUS_ENABLED = 2, STATUS_EXPIRED = 3, STATUS_FINISHED = 4;

    public boolean isTried;
    public int status;

    public boolean isEnabled() {
        return status == STATUS_ENABLED;
    }

    public boolean isExpired() {
        return status == STATUS_EXPIRED;
    }

    public boolean isInTrialPeriod() {
        return status == STATUS_TRY;
    }

}

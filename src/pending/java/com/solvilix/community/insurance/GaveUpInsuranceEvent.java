package com.solvilix.community.insurance;

import com.solvilix.model.Event;

/**
 * Carries the id of the insurance that was given up.
 */
public class GaveUpInsuranceEvent extends Event {

    private long mInsuranceId;

    public GaveUpInsuranceEvent(long insuranceId) {
        mInsuranceId = insuranceId;
    }

    public long getInsuranceId() {
        return mInsuranceId;
    }
}

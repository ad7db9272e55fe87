/*
 * An event-bus event that carries one insurance id, fixed in the constructor and read back through
 * getInsuranceId.
 */
package com.solvilix.community.insurance;

import eventbus.BaseEvent;

public class GaveUpInsuranceEvent extends BaseEvent {

    private long mInsuranceId;

    public GaveUpInsuranceEvent(long insuranceId) {
        mInsuranceId = insuranceId;
    }

    public long getInsuranceId() {
        return mInsuranceId;
    }
}

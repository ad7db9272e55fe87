/*
 * Event object holding one int type that is given to the constructor and returned unchanged by
 * getType, with no other fields.
 */
package com.solvilix.biz.insurance.plan.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InsurancePlanShareEvent extends InsurancePlanBaseEvent {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @Type
    private int type;

    public InsurancePlanShareEvent(@Type int type) {
        this.type = type;
    }

    @Type
    public int getType() {
        return type;
    }

}

/*
 * Event object that carries an int type fixed when it is built, plus a status and a message that
 * can be set and changed afterwards through setters.
 */
package com.solvilix.biz.insurance.plan.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InsurancePlanCgreEvent extends InsurancePlanBaseEvent {

    /**
     * Retained only in source, so the marker has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @Type
    private int type;

    private int status;

    private String message;

    public InsurancePlanCgreEvent(@Type int type) {
        this.type = type;
    }

    @Type
    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

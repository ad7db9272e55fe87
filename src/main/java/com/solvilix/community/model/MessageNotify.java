/*
 * Holds two flags, hasUserSms and hasSysSms, both false until their setters run; the getters keep
 * the isHas prefix.
 */
package com.solvilix.community.model;

public class MessageNotify {

    private boolean hasUserSms;

    private boolean hasSysSms;

    public void setHasUserSms(boolean hasSms) {
        this.hasUserSms = hasSms;
    }

    public void setHasSysSms(boolean hasSms) {
        this.hasSysSms = hasSms;
    }

    public boolean isHasUserSms() {
        return hasUserSms;
    }

    public boolean isHasSysSms() {
        return hasSysSms;
    }
}

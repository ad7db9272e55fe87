package com.solvilix.biz.checkin.sdk;

/**
 * Check-in: its screens, its data, and which app the check-ins count for.
 */
public interface CheckinService {

    void setAppType(String appType);
}

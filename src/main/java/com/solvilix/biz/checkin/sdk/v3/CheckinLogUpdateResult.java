package com.solvilix.biz.checkin.sdk.v3;

import com.solvilix.base.http.Model;

/**
 * The check-in log after its diary was changed.
 */
public class CheckinLogUpdateResult extends Model {

    public String note;
}

package com.solvilix.biz.checkin.sdk;

import com.solvilix.base.http.Model;

/**
 * What a shared check-in reports: the channel it was shared to.
 */
public class CheckinShareInfo extends Model {

    public String channel;
}

package com.solvilix.biz.checkin.sdk.gimp;

import com.solvilix.base.http.Model;

/**
 * The web check-in page address the server hands out.
 */
public class CheckinWebUrl extends Model {

    public String url;
}

/*
 * The state of a check-in: day count, note, finished and captcha flags, review tasks, and share
 * image, URLs and messages.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Checkin extends Model {
    public long id;
    public int numCheckinDays;
    public String userNote;
    public boolean finished;
    public List<CheckinReviewTask> tasks;
    public boolean needCaptcha;
    public String shareImage;
    public boolean checked;
    public ChannelShareUrl shareUrls;
    public ChannelShareMsg msgs;
}

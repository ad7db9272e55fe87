/*
 * Declares the check-in contract that other modules obtain through ServiceRegistry: intents for
 * its screens, Rx observables for its server data, recognition of check-in web URLs, receiver
 * handling and a pending tag.
 */
package com.solvilix.biz.checkin.sdk;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.api.checkinv3.model.Checkin;
import com.solvilix.api.checkinv3.model.CheckinDaysNum;
import com.solvilix.api.checkinv3.model.CheckinLog;
import com.solvilix.api.checkinv3.model.CheckinPageMeta;
import com.solvilix.api.checkinv3.model.CheckinStatus;

import app.checkin.receiver.CheckinReceiverHandler;

import rx.Observable;

/**
 * Check-in: its screens, its data, and which app the check-ins count for.
 */
public interface CheckinService {

    void setAppType(String appType);

    String getCampaignCode();

    Intent newCheckinIntent(Context context, String source);

    Intent newMakeupListIntent(Context context);

    Intent newDetailIntent(Context context, String inCheckinPeriod, String checkinPeriodCount);

    /**
     * CheckinCalendarActivity starts this intent and then finishes itself.
     */
    Intent newCalendarWebIntent(Context context);

    boolean isCheckinUrl(String url);

    Boolean handleWebUrl(Context context, String url);

    Observable<CheckinLog> getCheckinLog(Context context);

    Observable<CheckinPageMeta> getCheckinPageMeta(Context context, String partnerName, int partnerId);

    Observable<Checkin> getCheckin(Context context);

    Observable<CheckinDaysNum> getDaysNum(Context context);

    Observable<CheckinDaysNum> getCheckinDaysNum(Context context, String checkinCount);

    Observable<WechatRemindStatus> getWechatRemindStatus(Context context);

    Observable<WechatRemindStatus> updateWechatRemind(Context context, long id, boolean subscribed);

    Observable<CheckinStatus> getCheckinStatus(Context context);

    /**
     * Its type is the one CheckinWebViewHelper implements to relay diary updates to registered
     * receivers.
     */
    CheckinReceiverHandler getReceiverHandler();

    /**
     * CheckinShareActivity calls this after launching the chosen app, with the channel name in
     * shareInfo.
     */
    Observable<JsonElement> shareCheckin(Context context, CheckinShareInfo shareInfo);

    void setPendingTag(String tag);

    String getPendingTag();
}

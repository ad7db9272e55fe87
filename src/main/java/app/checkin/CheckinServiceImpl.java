/*
 * Implements CheckinService by delegation and keeps no real logic of its own. The intent methods
 * build Intents for the check-in activities and for the calendar web page. Each data method
 * creates a CheckinClient for the given context and returns its Observable without adding a
 * scheduler or error handling. The URL checks go to CheckinWebUtils. The only state is the app
 * type, the pending tag and one receiver handler, all read back exactly as they were stored.
 */
package app.checkin;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.biz.checkin.CheckinActivity;
import com.solvilix.biz.checkin.CheckinDetailActivity;
import com.solvilix.biz.checkin.CheckinMakeUpListActivity;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.CheckinShareInfo;
import com.solvilix.biz.checkin.sdk.WechatRemindStatus;
import com.solvilix.api.checkinv3.model.Checkin;
import com.solvilix.api.checkinv3.model.CheckinDaysNum;
import com.solvilix.api.checkinv3.model.CheckinLog;
import com.solvilix.api.checkinv3.model.CheckinPageMeta;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.biz.checkin.webview.CheckinCalendarWebViewListener;
import com.solvilix.biz.checkin.webview.CheckinWebUtils;
import com.solvilix.biz.checkin.webview.CheckinWebViewHelper;
import com.solvilix.biz.web.WebIntentBuilder;

import app.checkin.receiver.CheckinReceiverHandler;

import rx.Observable;
import api.CheckinClient;

/**
 * Thin facade over the check-in activities and CheckinClient. The only state it holds is the
 * app type, the pending tag and the single receiver handler.
 */
class CheckinServiceImpl implements CheckinService {

    /**
     * Stored and returned as given, and is null until setPendingTag is called.
     */
    private String pendingTag;
    private String appType;
    /**
     * Created once for each service instance, so register and unregister calls made through the
     * same service reach the same handler object.
     */
    private CheckinReceiverHandler webViewHelper = new CheckinWebViewHelper();

    @Override
    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Campaigns are looked up by the app type set at start.
     */
    @Override
    public String getCampaignCode() {
        // Returns null until setAppType has been called.
        return appType;
    }

    @Override
    public Intent newCheckinIntent(Context context, String source) {
        return CheckinActivity.newIntentFrom(context, source);
    }

    @Override
    public Intent newMakeupListIntent(Context context) {
        return new Intent(context, CheckinMakeUpListActivity.class);
    }

    @Override
    public Intent newDetailIntent(Context context, String inCheckinPeriod, String checkinPeriodCount) {
        return CheckinDetailActivity.newIntent(context, inCheckinPeriod, checkinPeriodCount);
    }

    @Override
    public Intent newCalendarWebIntent(Context context) {
        // The listener is passed as a class, not an instance, and the URL is a fixed constant.
        return new WebIntentBuilder(context)
                .withListener(CheckinCalendarWebViewListener.class)
                .withUrl("https://web.checkin.example/opp/checkin/calendar?solvilix_immersive_mode=true")
                .build();
    }

    @Override
    public boolean isCheckinUrl(String url) {
        return CheckinWebUtils.isCheckinUrl(url);
    }

    /**
     * Boxes the primitive result of handleUrl so that it fits the interface's Boolean return type.
     */
    @Override
    public Boolean handleWebUrl(Context context, String url) {
        return handleUrl(context, url);
    }

    public boolean handleUrl(Context context, String url) {
        return CheckinWebUtils.handleWebUrl(context, url);
    }

    @Override
    public Observable<CheckinLog> getCheckinLog(Context context) {
        // A new client is obtained from the context on every call, and the Observable is passed
        // back exactly as the client returns it.
        return CheckinClient.forContext(context).fetchTodayLog();
    }

    @Override
    public Observable<CheckinPageMeta> getCheckinPageMeta(Context context,
                                                           String partnerName, int partnerId) {
        // partnerName and partnerId are forwarded unchanged.
        return CheckinClient.forContext(context)
                .fetchCheckinPageMeta(partnerName, partnerId);
    }

    @Override
    public Observable<Checkin> getCheckin(Context context) {
        return CheckinClient.forContext(context).fetchCheckin();
    }

    @Override
    public Observable<CheckinDaysNum> getDaysNum(Context context) {
        return CheckinClient.forContext(context).fetchDaysNum();
    }

    @Override
    public Observable<CheckinDaysNum> getCheckinDaysNum(Context context, String checkinCount) {
        return CheckinClient.forContext(context).fetchCheckinDaysNum(checkinCount);
    }

    @Override
    public Observable<WechatRemindStatus> getWechatRemindStatus(Context context) {
        return CheckinClient.forContext(context).fetchWechatRemindStatus();
    }

    @Override
    public Observable<WechatRemindStatus> updateWechatRemind(Context context, long id, boolean subscribed) {
        // The id and the new subscribed state go straight to the client, which returns the
        // resulting status.
        return CheckinClient.forContext(context).updateWechatRemind(id, subscribed);
    }

    @Override
    public Observable<CheckinStatus> getCheckinStatus(Context context) {
        return CheckinClient.forContext(context).fetchCheckinStatus();
    }

    @Override
    public CheckinReceiverHandler getReceiverHandler() {
        // Always the same handler held by this instance.
        return webViewHelper;
    }

    @Override
    public Observable<JsonElement> shareCheckin(Context context, CheckinShareInfo shareInfo) {
        // The raw JSON response is returned without parsing it into a model.
        return CheckinClient.forContext(context).shareCheckin(shareInfo);
    }

    @Override
    public void setPendingTag(String tag) {
        this.pendingTag = tag;
    }

    @Override
    public String getPendingTag() {
        return pendingTag;
    }
}

/*
 * Wraps the check-in endpoints behind an object built anew by each forContext call. Calls on the
 * v3 API are handed back as its own observables. The two v1 reminder calls go through
 * ResponseUnwrapper and yield just the response's data. Sharing is posted through the v3 client
 * with a JSON body, and its raw reply is returned.
 */
package api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solvilix.api.checkinv3.CheckinV3Api;
import com.solvilix.api.checkinv3.model.Checkin;
import com.solvilix.api.checkinv3.model.CheckinDaysNum;
import com.solvilix.api.checkinv3.model.CheckinLog;
import com.solvilix.api.checkinv3.model.CheckinPageMeta;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.checkin.sdk.CheckinShareInfo;
import com.solvilix.biz.checkin.sdk.WechatRemindStatus;

import java.util.HashMap;
import java.util.Map;

import app.network.ResponseUnwrapper;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import rx.Observable;
import rx.functions.Func1;

/**
 * 打卡请求: 今日打卡与天数走 v3 接口, 微信提醒走 v1 接口
 */
public class CheckinClient extends ResponseUnwrapper {

    interface Api {

        // 查询微信打卡提醒的状态
        @GET("api/v1/checkin/wechat_remind/")
        Observable<SBResponse<WechatRemindStatus>> fetchWechatRemindStatus();

        // 更新(关闭/打开)微信打卡提醒
        @PUT("api/v1/checkin/wechat_remind/")
        Observable<SBResponse<JsonElement>> updateWechatRemindStatus(@Body Map<String, Object> config);
    }

    interface ShareApi {

        // 分享打卡; 服务端没有给出这个接口, 路径取自相邻的 uc/checkin/* 接口
        @Headers("Content-Type: application/json")
        @POST("uc/checkin/share")
        Observable<JsonElement> shareCheckin(@Body CheckinShareInfo shareInfo);
    }

    private final CheckinV3Api v3Api;
    private final ShareApi shareApi;
    private final Api api;

    /**
     * The v3 and share services come from the V3 client and the reminder service from the default
     * client, and all three are created anew for each CheckinClient.
     */
    private CheckinClient(Context context) {
        SBClient v3Client = SBClient.getInstanceV3(context);
        v3Api = v3Client.getClient().create(CheckinV3Api.class);
        shareApi = v3Client.getClient().create(ShareApi.class);
        api = SBClient.getInstance(context).getClient().create(Api.class);
    }

    public static CheckinClient forContext(Context context) {
        return new CheckinClient(context);
    }

    public Observable<CheckinLog> fetchTodayLog() {
        return v3Api.fetchCheckinLog();
    }

    public Observable<CheckinPageMeta> fetchCheckinPageMeta(String date, int checkinDaysNum) {
        return v3Api.fetchCheckinPageMeta(date, checkinDaysNum);
    }

    public Observable<Checkin> fetchCheckin() {
        return v3Api.fetchCheckin();
    }

    public Observable<CheckinDaysNum> fetchDaysNum() {
        return v3Api.fetchCheckinDaysNum();
    }

    /**
     * Takes a user id, unlike fetchDaysNum, which asks without one.
     */
    public Observable<CheckinDaysNum> fetchCheckinDaysNum(String userId) {
        return v3Api.fetchCheckinDaysNum(userId);
    }

    public Observable<CheckinStatus> fetchCheckinStatus() {
        return v3Api.fetchCheckinStatus();
    }

    public Observable<WechatRemindStatus> fetchWechatRemindStatus() {
        return unwrapResponseObservable(api.fetchWechatRemindStatus());
    }

    /**
     * Sends {"id": id, "subscribed": subscribed} with PUT, so id 42 and false asks to turn that
     * reminder off. The reply's data arrives as untyped JSON and is then read into a
     * WechatRemindStatus.
     */
    public Observable<WechatRemindStatus> updateWechatRemind(long id, boolean subscribed) {
        Map<String, Object> config = new HashMap<>();
        config.put("id", id);
        config.put("subscribed", subscribed);
        return unwrapResponseObservable(api.updateWechatRemindStatus(config))
                .map(new Func1<JsonElement, WechatRemindStatus>() {
                    @Override
                    public WechatRemindStatus call(JsonElement json) {
                        // A new Gson with default settings maps the JSON fields by name.
                        return new Gson().fromJson(json, WechatRemindStatus.class);
                    }
                });
    }

    /**
     * The reply is returned as is, with no unwrapping.
     */
    public Observable<JsonElement> shareCheckin(CheckinShareInfo shareInfo) {
        return shareApi.shareCheckin(shareInfo);
    }
}

package com.solvilix.api.market;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.model.Applet;
import com.solvilix.biz.common.model.AppletPrice;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 小程序API
 *
 */
public interface AppletApi {
    /**
     * @return 获取用户拥有的小程序
     */
    @GET("api/v1/market/userapplet/{user_id}/")
    Observable<SBResponse<List<Applet>>> fetchUserApplets(@Path("user_id") long user_id);

    /**
     * @return 购买小程序
     */
    @FormUrlEncoded
    @POST("api/v1/market/{code_name}/buy/")
    Observable<SBResponse<JsonElement>> buyApplet(@Path("code_name") String code_name, @Field("price_id") long price_id);

    /**
     * 修改小程序状态
     * @param applet_id
     * @param disable 0：打开小程序 1：关闭小程序
     * @return
     */
    @FormUrlEncoded
    @PUT("api/v1/market/userapplet/id/{applet_id}/")
    Observable<SBResponse<Applet>> changeAppletState(@Path("applet_id") long applet_id, @Field("disable") int disable);

    /**
     * 获取小程序购买价格
     * @param iap_id 应用商店id
     * @param code 小程序代码名称
     */
    @GET("api/v1/market/applet/price/")
    Observable<SBResponse<List<AppletPrice>>> appletPrice(@Query("code") String code, @Query("iap") long iap_id);
}

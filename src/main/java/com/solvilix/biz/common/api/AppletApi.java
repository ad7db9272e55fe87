/*
 * Retrofit requests for the applet market: buying an applet at a chosen price, listing prices for
 * an applet code, listing one user's applets and changing an applet's disable state.
 */
package com.solvilix.biz.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.Applet;
import com.solvilix.biz.common.model.AppletPrice;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface AppletApi {

    /**
     * The applet's code name goes in the path and the chosen price id goes in the form body.
     */
    @FormUrlEncoded
    @POST("api/v1/market/{code_name}/buy/")
    Observable<SBResponse<JsonElement>> buyApplet(@Path("code_name") String codeName, @Field("price_id") long priceId);

    /**
     * The applet code and the iap value are both sent as query parameters.
     */
    @GET("api/v1/market/applet/price/")
    Observable<SBResponse<List<AppletPrice>>> appletPrice(@Query("code") String appletCode,
                                                                     @Query("iap") long iapPrice);

    @GET("api/v1/market/userapplet/{user_id}/")
    Observable<SBResponse<List<com.solvilix.biz.common.model.Applet>>> fetchUserApplets(@Path("user_id") long userId);

    /**
     * disable is sent as an int form field, and the updated Applet is parsed from the reply.
     */
    @FormUrlEncoded
    @PUT("api/v1/market/userapplet/id/{applet_id}/")
    Observable<SBResponse<Applet>> changeAppletState(@Path("applet_id") long appletId,
                                                           @Field("disable") int disable);

}

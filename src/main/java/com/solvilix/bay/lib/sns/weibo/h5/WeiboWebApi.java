/*
 * Retrofit declaration of the Weibo status-share endpoint, with two overloads of the same POST: a
 * form-encoded one carrying the token and text, and a multipart one that adds an image part. Each
 * returns an RxJava Observable of the raw JSON reply.
 */
package com.solvilix.bay.lib.sns.weibo.h5;

import com.google.gson.JsonElement;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface WeiboWebApi {

    @FormUrlEncoded
    @POST("statuses/share.json")
    Observable<JsonElement> share(@Field("access_token") String accessToken,
                                 @Field("status") String status);

    @Multipart
    @POST("statuses/share.json")
    Observable<JsonElement> share(@Part("access_token") RequestBody accessToken,
                                 @Part("status") RequestBody status,
                                 @Part MultipartBody.Part image);

}

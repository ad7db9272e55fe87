/*
 * Declares the Retrofit calls that read and write the personalized-recommendation flag, together
 * with their body types. The leading slash makes these paths resolve from the host root, not under
 * the base URL's path. The responses are not wrapped.
 */
package com.solvilix.biz.recommend;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * 推荐设置页面接口
 */
public interface PersonalSettingApi {

    /**
     * 获取个性化推荐状态
     */
    @GET("/lune/personal_setting")
    Observable<PersonalSetting> fetchPersonalSetting();

    /**
     * 更新个性化推荐状态
     */
    @PUT("/lune/personal_setting")
    Observable<JsonElement> updatePersonalSetting(@Body PersonalSettingRequest params);

    /**
     * Request body for the update call, which sends only the switch state.
     */
    @Keep
    class PersonalSettingRequest{
        public boolean recommendOption;
    }

    /**
     * Response of the fetch call; the screen uses only recommendOption.
     */
    @Keep
    class PersonalSetting{
        public String userId;
        public String id;
        public boolean recommendOption;
    }
}

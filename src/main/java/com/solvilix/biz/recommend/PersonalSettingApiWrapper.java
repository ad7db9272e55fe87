/*
 * Wraps PersonalSettingApi built on SBClient's v3 client. Fetching returns the setting as the API
 * gives it. Updating sends a request that carries only the recommendOption flag.
 */
package com.solvilix.biz.recommend;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import rx.Observable;

/**
 * 个性化推荐设置接口 (v3 host, 不经 SBResponse 包装)
 */
public class PersonalSettingApiWrapper {

    private final PersonalSettingApi api;

    private PersonalSettingApiWrapper(PersonalSettingApi api) {
        this.api = api;
    }

    public static PersonalSettingApiWrapper getInstance(Context context) {
        // Not a singleton: each call builds a new wrapper around a newly created API instance.
        return new PersonalSettingApiWrapper(SBClient.getInstanceV3(context).getClient().create(PersonalSettingApi.class));
    }

    public Observable<PersonalSettingApi.PersonalSetting> fetchPersonalSetting() {
        return api.fetchPersonalSetting();
    }

    public Observable<JsonElement> updatePersonalSetting(boolean recommendOption) {
        PersonalSettingApi.PersonalSettingRequest request = new PersonalSettingApi.PersonalSettingRequest();
        // Only recommendOption is set; any other request fields keep their defaults.
        request.recommendOption = recommendOption;
        return api.updatePersonalSetting(request);
    }
}

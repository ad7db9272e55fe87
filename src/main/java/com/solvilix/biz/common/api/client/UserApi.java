/*
 * Makes two current-user requests on AccountApi: the signed-in user's profile and a check on one
 * username. Each request is created through SBClient and passed through the inherited
 * unwrapResponseObservable.
 */
package com.solvilix.biz.common.api.client;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.AccountApi;
import com.solvilix.biz.model.User;

import app.network.ResponseUnwrapper;

import rx.Observable;

/**
 * 当前用户相关接口: 解开 SBResponse, 只留下 data
 */
public class UserApi extends ResponseUnwrapper {

    private final Context mContext;

    private UserApi(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns a fresh instance on every call; only the application context is kept.
     */
    public static UserApi getInstance(Context context) {
        return new UserApi(context);
    }

    /**
     * Retrofit's create runs again on each request, and nothing is cached.
     */
    private AccountApi api() {
        return SBClient.getInstance(mContext).getClient().create(AccountApi.class);
    }

    /**
     * 当前登录的用户
     */
    public Observable<User> getUser() {
        return unwrapResponseObservable(api().fetchUserInfo());
    }

    /**
     * 该用户名是否需要两步验证 (员工账号); 不需要时请求失败
     */
    public Observable<JsonElement> checkUsername(String username) {
        return unwrapResponseObservable(api().isStaff(username));
    }
}

package com.solvilix.biz.account.user.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import rx.Observable;

/**
 * 账号服务, 由 AccountModule 注册到 ServiceManager
 */
public interface UserAccountService {

    Observable<UserDetail> fetchUserDetail(Context context);

    Observable<UserV3> login(Context context, String username, String password);

    /**
     * 保存的 access token, 没有时为空串
     */
    String getAccessToken(Context context);

    /**
     * 保存的用户名和密码, 没有时为两个空串
     */
    Pair<String, String> getSavedAccount(Context context);

    void clearSavedAccount(Context context);

    Intent createLoginIntent(Context context);
}

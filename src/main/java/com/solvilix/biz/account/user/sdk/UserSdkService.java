package com.solvilix.biz.account.user.sdk;

import android.content.Context;

import com.solvilix.api.common.model.UserInfo;

import java.util.List;

import rx.Observable;

/**
 * 账号模块对其他模块提供的用户信息 (ServiceManager 里取)
 */
public interface UserSdkService {

    /**
     * @param ids 逗号分隔的用户 id
     */
    Observable<List<UserInfo>> fetchUserInfos(Context context, String ids);
}

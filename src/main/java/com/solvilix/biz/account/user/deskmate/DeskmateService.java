/*
 * Fetches a user's deskmate plans and returns just the response data. getInstance makes a new
 * object on each call, holding only the application context so that no activity is kept.
 */
package com.solvilix.biz.account.user.deskmate;

import android.content.Context;

import com.solvilix.api.deskmate.DeskmateApi;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.studyroom.sdk.deskmate.UserDeskmatePlanPage;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 同桌: 个人主页查一个用户的同桌计划 (有计划才显示同桌入口). 解开 SBResponse, 只留下 data.
 */
public class DeskmateService extends ResponseUnwrapper {

    private final Context mContext;

    private DeskmateService(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DeskmateService getInstance(Context context) {
        return new DeskmateService(context);
    }

    public Observable<UserDeskmatePlanPage> fetchDeskmatePlans(String userId) {
        // The Retrofit service is created from the shared client on every call.
        return unwrapResponseObservable(SBClient.getInstance(mContext).getClient()
                .create(DeskmateApi.class).fetchUserDeskmatePlan(userId));
    }
}

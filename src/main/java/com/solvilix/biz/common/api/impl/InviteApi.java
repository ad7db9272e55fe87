package com.solvilix.biz.common.api.impl;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.listen.model.InviteCode;

import app.network.ResponseUnwrapper;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The user's invitation (code, referral link, count) for the invite friends page, its data
 * unwrapped. The path is chosen here: no file of the first commit names it.
 */
public class InviteApi extends ResponseUnwrapper {

    interface InviteService {
        @GET("api/v1/referral/invitecode/")
        Observable<SBResponse<InviteCode>> fetchInviteInfo();
    }

    private final InviteService service;

    private InviteApi(Context context) {
        service = SBClient.getInstance(context.getApplicationContext()).getClient().create(InviteService.class);
    }

    public static InviteApi getInstance(Context context) {
        return new InviteApi(context);
    }

    public Observable<InviteCode> fetchInviteInfo() {
        return unwrapResponseObservable(service.fetchInviteInfo());
    }
}

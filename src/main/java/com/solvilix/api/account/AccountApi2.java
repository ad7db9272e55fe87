package com.solvilix.api.account;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBClient;

import app.network.ResponseUnwrapper;

import rx.Observable;

/**
 * 账号接口: 解开 SBResponse, 只留下 data
 */
public class AccountApi2 extends ResponseUnwrapper {

    private final Context mContext;

    private AccountApi2(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AccountApi2 getInstance(Context context) {
        return new AccountApi2(context);
    }

    /**
     * The client is looked up per call, so a changed base URL (debug settings) takes effect.
     */
    private AccountApi api() {
        return SBClient.getInstance(mContext).getClient().create(AccountApi.class);
    }

    public Observable<JsonElement> login(String username, String password, String token) {
        return unwrapResponseObservable(api().login(username, password, token));
    }

    public Observable<TelephoneVerificationKey> resetUserPasswordByEmail(String email) {
        return unwrapResponseObservable(api().resetUserPasswordByEmail(email));
    }
}

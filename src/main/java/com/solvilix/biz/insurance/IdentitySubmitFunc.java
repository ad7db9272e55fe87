/*
 * An Rx step that takes the prepared picture part and returns InsuranceApi's identity update
 * request, which carries that part and the name given at construction.
 */
package com.solvilix.biz.insurance;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.api.client.InsuranceApi;

import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;

/**
 * Sends the name and the ID picture part for the identity check.
 */
class IdentitySubmitFunc implements Func1<RequestBody, Observable<JsonElement>> {

    private final InsuranceAuthenticationActivity activity;
    private final String name;

    IdentitySubmitFunc(InsuranceAuthenticationActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public Observable<JsonElement> call(RequestBody papers) {
        // papers is passed through unchanged, including null when no new picture part was built.
        return InsuranceApi.getInstance(activity).updateIdentityStatus(name, papers);
    }
}

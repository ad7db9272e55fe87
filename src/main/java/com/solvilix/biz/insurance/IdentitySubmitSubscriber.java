/*
 * Handles the answer to an identity submission. Success closes the progress dialog, marks the
 * activity's cached status as being verified and switches to the waiting view. Failure closes the
 * dialog, keeps the form as it is and shows a toast only when common handling does not take the
 * error.
 */
package com.solvilix.biz.insurance;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.IdentityStatus;

/**
 * A submitted identity waits for review; a refused one leaves the form as it is.
 */
class IdentitySubmitSubscriber extends SBRespHandler<JsonElement> {

    private final InsuranceAuthenticationActivity activity;

    IdentitySubmitSubscriber(InsuranceAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement data) {
        activity.dismissProgressDialog();
        // The status is updated locally instead of being fetched again, so the waiting view needs
        // no further request.
        activity.identityStatus.status = IdentityStatus.STATUS_VERIFYING;
        activity.showWaitingState();
    }

    @Override
    public void onFailure(RespException e) {
        activity.dismissProgressDialog();
        if (!activity.handleCommonException(e)) {
            activity.showToast(e.getMessage());
        }
    }
}

/*
 * Response handler for a category's exam list on the insured-date page. On success it hides the
 * loading view and hands over the data. On failure it shows the error view and moves the page into
 * its failure state.
 */
package com.solvilix.community.insurance;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.ExamCategoryData;

/**
 * Hands the category's exams to the insured-date page.
 */
class ExamCategoryCallback extends SBRespHandler<ExamCategoryData> {

    private final InsuredDateActivity activity;

    ExamCategoryCallback(InsuredDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExamCategoryData data) {
        // Loading is hidden before the data is handed over, so the page draws the exams onto
        // visible content.
        activity.hideLoading();
        activity.onExamCategoryLoaded(data);
    }

    @Override
    public void onFailure(RespException e) {
        // The failure view replaces the content; a retry is left to the page.
        activity.showLoadError();
        // back from the failure closes the page
        activity.setState(InsuredDateActivity.STATE_FAILURE);
    }
}

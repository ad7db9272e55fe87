/*
 * Handles the answer to the category request. On success it replaces the activity's list
 * wholesale, tells the adapter to redraw and shows the content. On failure it hides loading and
 * shows a toast of the error message only when common handling declines the error.
 */
package com.solvilix.biz.insurance;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.ExamCategory;

import java.util.List;

/**
 * Puts the loaded exam categories on the category page.
 */
class ExamCategorySubscriber extends SBRespHandler<List<ExamCategory>> {

    private final InsuranceCategoryActivity activity;

    ExamCategorySubscriber(InsuranceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ExamCategory> categories) {
        // Clearing first means a repeated load replaces the categories instead of appending
        // duplicates.
        activity.categories.clear();
        activity.categories.addAll(categories);
        activity.categoryAdapter.notifyDataSetChanged();
        activity.showContent();
    }

    @Override
    public void onFailure(RespException e) {
        activity.hideLoading();
        if (!activity.handleCommonException(e)) {
            activity.showToast(e.getMessage());
        }
    }
}

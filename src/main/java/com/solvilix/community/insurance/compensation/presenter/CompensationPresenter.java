/*
 * Contract for the claim screen: load the claim form for one insurance plan, and take a picture
 * the user picked for a picture field.
 */
package com.solvilix.community.insurance.compensation.presenter;

import android.net.Uri;

import com.solvilix.biz.common.model.UserInsurance;

/**
 * 理赔: 读出一份保险的理赔表单并提交
 */
public interface CompensationPresenter {

    void loadPlan(UserInsurance.UserInsurancePlan plan);

    void onPictureSelected(boolean repeatFlag, Uri uri);
}

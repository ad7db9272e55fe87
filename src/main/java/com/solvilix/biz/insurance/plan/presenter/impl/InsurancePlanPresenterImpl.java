/*
 * Loads one insured plan for the detail page and hands it to PlanViewCallback. setView and init
 * must come before loadPlan, because loadPlan uses the view and the subscription set without null
 * checks. Answers are delivered on the main thread. The view goes from loading to either the plan
 * or the failure state. release unsubscribes every request added so far.
 */
package com.solvilix.biz.insurance.plan.presenter.impl;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.api.client.InsuranceApi;
import com.solvilix.biz.common.model.UserInsurance;
import com.solvilix.biz.insurance.plan.presenter.InsurancePlanPresenter;
import com.solvilix.biz.insurance.plan.view.impl.PlanViewCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InsurancePlanPresenterImpl implements InsurancePlanPresenter {

    private PlanViewCallback view;
    /**
     * Created by init. After release, a CompositeSubscription unsubscribes anything added to it at
     * once, so init must run again before the presenter is reused.
     */
    private CompositeSubscription subscriptions;

    @Override
    public void setView(PlanViewCallback view) {
        this.view = view;
    }

    @Override
    public void init() {
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadPlan(final long insuranceId) {
        view.showLoading();
        subscriptions.add(InsuranceApi.getInstance(view.getActivity()).fetchUserInsurance(insuranceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserInsurance>() {
                    @Override
                    public void onSuccess(UserInsurance insurance) {
                        // Picks the plan whose id matches, or keeps the first plan if none does.
                        // For plan ids 5, 9, 7 and a request for 9, shown becomes 5, then 9, and 7
                        // is skipped. If several plans match, the last one wins.
                        UserInsurance.UserInsurancePlan shown = null;
                        if (insurance.plans != null) {
                            for (UserInsurance.UserInsurancePlan plan : insurance.plans) {
                                if (shown == null || plan.id == insuranceId) {
                                    shown = plan;
                                }
                            }
                        }
                        // Only a null or empty plans list leaves nothing picked and shows the
                        // failure view.
                        if (shown == null) {
                            view.showFailure();
                        } else {
                            view.showPlan(shown);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        view.showFailure();
                    }
                }));
    }

    @Override
    public void release() {
        subscriptions.unsubscribe();
    }
}

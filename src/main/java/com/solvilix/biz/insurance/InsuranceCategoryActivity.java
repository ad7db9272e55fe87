/*
 * Loads the exam categories and shows them in a grid. onCreate wires the grid to
 * ExamCategoryAdapter and ExamCategoryClickListener. loadCategories then fetches the list from
 * InsuranceApi on an IO thread and hands it to ExamCategorySubscriber on the main thread. A failed
 * load can be retried from the indicator, which reruns the same fetch.
 */
package com.solvilix.biz.insurance;

import android.os.Bundle;
import android.widget.GridView;

import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.api.client.InsuranceApi;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;
import com.solvilix.biz.common.model.ExamCategory;
import com.solvilix.res.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 所有考试类别列表页面
 */
public class InsuranceCategoryActivity extends BaseActivity {

    private IndicatorWrapper indicatorWrapper;

    ExamCategoryAdapter categoryAdapter;
    /**
     * Starts empty and is not filled anywhere in this class.
     */
    List<ExamCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_category);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.insurance_indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadCategories();
            }
        });

        GridView categoryList = (GridView) findViewById(R.id.insurance_category_list);
        categoryList.setOnItemClickListener(new ExamCategoryClickListener(this));

        categoryAdapter = new ExamCategoryAdapter(this);
        categoryList.setAdapter(categoryAdapter);

        loadCategories();
    }


    /**
     * Each call shows the indicator first and starts a new request; bindUntilEvent drops the
     * subscription at DESTROY, so no result reaches a destroyed page.
     */
    final void loadCategories() {
        showLoading();
        InsuranceApi.getInstance(this)
                .fetchExamCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<ExamCategory>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ExamCategorySubscriber(this));
    }

    private void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    /**
     * Package-visible and not called in this class; the null check keeps it from throwing if it is
     * used before onCreate finds the wrapper.
     */
    final void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    final void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

}

/*
 * Shows exam categories in a grid. onCreate wires the indicator's failure listener, the item click
 * listener and the adapter, then starts loadCategories, which hides any failure message and
 * requests the categories through the api with a CategoryCallback built for this activity and the
 * ExamCategory type. The indicator helpers are null-guarded, so calls made before the indicator is
 * found do nothing.
 */
package com.solvilix.community.insurance;

import android.os.Bundle;
import android.widget.GridView;

import com.solvilix.community.CommunityApi;
import com.solvilix.res.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.model.ExamCategory;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

public class InsuranceCategoryActivity extends BaseActivity {

    private IndicatorWrapper indicatorWrapper;
    CategoryAdapter adapter;
    List<ExamCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_category);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.insurance_indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new FailureListener(this));
        GridView gridView = (GridView) findViewById(R.id.insurance_category_list);
        gridView.setOnItemClickListener(new ItemClickListener(this));
        adapter = new CategoryAdapter(this);
        gridView.setAdapter(adapter);
        loadCategories();
    }

    /**
     * Hides any earlier failure before each request, so a retry does not keep showing the old
     * failure.
     */
    final void loadCategories() {
        hideIndicatorFailure();
        ((CommunityApi) api).fetchExamCategories(this, new CategoryCallback(this, ExamCategory.class));
    }

    private void hideIndicatorFailure() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideFailure();
        }
    }

    final void showIndicatorLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    final void hideIndicatorLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideLoading();
        }
    }

}

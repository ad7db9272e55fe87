/*
 * Opens InsuredDateActivity for a tapped category row, passing the category object.
 */
package com.solvilix.biz.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.insurance.InsuredDateActivity;

/**
 * A picked exam category goes on to choosing the insured exam date.
 */
class ExamCategoryClickListener implements AdapterView.OnItemClickListener {

    private final InsuranceCategoryActivity activity;

    ExamCategoryClickListener(InsuranceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same activity list the adapter shows, so the rows must match
        // that list.
        activity.startActivity(InsuredDateActivity.newIntent(activity, activity.categories.get(position)));
    }
}

package com.solvilix.community.insurance;

import android.view.View;

/**
 * A month of the calendar (its tag is the yyyymm key) shows that month's exams.
 */
class MonthClickListener implements View.OnClickListener {

    private final InsuredDateActivity activity;

    MonthClickListener(InsuredDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExamList(activity.examsByMonth.get((Integer) v.getTag()));
    }
}

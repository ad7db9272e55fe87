/*
 * Hosts the answer sheet screen: onCreate inflates the layout, builds the view over it, and wires
 * a presenter from the subclass to that view, a new model and the intent extras before
 * initialising and starting it. Menu creation is handed to the view, a tap on the submit item goes
 * to the presenter, and the presenter is detached when the activity is destroyed.
 */
package com.solvilix.biz.exam.training.training.thiz.answersheet.activity;

import com.solvilix.biz.exam.training.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.sdk.ExamConst;
import com.solvilix.biz.exam.training.training.thiz.answersheet.model.AnswerSheetModelImpl;
import com.solvilix.biz.exam.training.training.thiz.answersheet.view.AnswerSheetViewImpl;

import presenters.BaseAnswerSheetPresenter;
import com.solvilix.listen.analytics.PageTracker;

public abstract class AnswerSheetActivity extends BizActivity {
    BaseAnswerSheetPresenter presenter;
    AnswerSheetViewImpl view;

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    /**
     * Sets the action bar title only for the listening and reading part types. Any other type, or
     * a missing action bar, leaves the current title unchanged.
     */
    protected void updateTitle(int type) {
        String title = null;
        if (type == ExamConst.EXAM_PART_TYPE_LISTENING) {
            title = "听力";
        } else if (type == ExamConst.EXAM_PART_TYPE_READING) {
            title = "阅读";
        }
        if (!TextUtils.isEmpty(title)) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view is built, because the view's constructor looks up
        // its widgets in this layout.
        setContentView(R.layout.biz_exam_training_activity_answer_sheet);
        presenter = createPresenter();
        view = new AnswerSheetViewImpl(this);
        // The view is attached before the model, params and init calls, and start comes last, so
        // the presenter has its view, model and extras in place when it begins work.
        presenter.attachView(view);
        presenter.setModel(new AnswerSheetModelImpl());
        presenter.setParams(getIntent().getExtras());
        presenter.init();
        presenter.start();
        new PageTracker().trackPage(getClass().getName());
    }

    protected abstract BaseAnswerSheetPresenter createPresenter();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Relies on view having been created in onCreate, before the menu is built.
        return view.createOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter stays null if onCreate never reached createPresenter, so it is only
        // detached when one exists.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submit is handled by the presenter and every other item by the default handling. Both
        // branches report the click to analytics after it is handled and return the handler's
        // result.
        if (item.getItemId() == R.id.submit) {
            boolean ret = presenter.onSubmitSelected();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return ret;
        } else {
            boolean ret = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return ret;
        }
    }
}

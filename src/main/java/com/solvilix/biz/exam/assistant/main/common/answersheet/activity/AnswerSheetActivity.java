/*
 * Base screen for the answer sheet, where each subclass supplies its own presenter. onCreate wires
 * that presenter to a fresh view and model, hands it the lifecycle provider, attaches it and then
 * starts loading, and onDestroy detaches it again. The submit menu item is handled by the
 * presenter, and every menu selection is reported to the Sensors analytics helper before the
 * result is returned.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.activity;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.answersheet.presenter.AnswerSheetPresenter2;
import com.solvilix.biz.exam.assistant.main.common.answersheet.model.AnswerSheetModelImpl;
import com.solvilix.biz.exam.assistant.main.common.answersheet.view.AnswerSheetViewImpl;

public abstract class AnswerSheetActivity extends BizActivity {

    AnswerSheetPresenter2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_answer_sheet);

        // This runs after setContentView, so subclasses can already set the action bar title while
        // they build the presenter.
        presenter = createPresenter();
        presenter.setView(new AnswerSheetViewImpl(this));
        presenter.setModel(new AnswerSheetModelImpl());
        presenter.setLifecycleProvider(getLifecycleProvider());
        // View, model and lifecycle provider are all set before attach, and loading starts only
        // once the presenter is attached.
        presenter.attach();
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips detaching when no presenter was ever assigned.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_exam_actionbar_answer_sheet, menu);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submit returns the presenter's own result instead of the superclass's, and tracking runs
        // after handling in both branches.
        if (item.getItemId() == R.id.submit) {
            boolean result = presenter.submit();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return result;
        }

        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    /**
     * Type 1 maps to the listening title and type 2 to the reading title. Any other type, or a
     * missing action bar, leaves the current title in place.
     */
    protected void showSectionTitle(int examPartType) {
        String title = null;
        if (examPartType == 1) {
            title = "听力部分";
        } else if (examPartType == 2) {
            title = "阅读部分";
        }
        if (!TextUtils.isEmpty(title)) {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setTitle(title);
            }
        }
    }

    /**
     * Called once from onCreate after the layout is set, and subclasses read their intent extras
     * here.
     */
    protected abstract AnswerSheetPresenter2 createPresenter();
}

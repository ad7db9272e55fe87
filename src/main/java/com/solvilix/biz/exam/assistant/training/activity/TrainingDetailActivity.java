/*
 * Shows the detail for one training book by handing everything to a presenter. The ids and part
 * type come from the extras written by newIntent. Part type 2 and part type 1 each set their own
 * title; any other value leaves the default title. The presenter gets its view and lifecycle, is
 * started, and then asked to load the detail, and it is destroyed before the activity's own
 * teardown.
 */
package com.solvilix.biz.exam.assistant.training.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.training.presenter.TrainingDetailPresenter;
import com.solvilix.biz.exam.assistant.training.presenter.impl.TrainingDetailPresenterImpl;
import com.solvilix.biz.exam.assistant.training.view.impl.TrainingDetailViewImpl;

public class TrainingDetailActivity extends BizActivity {

    private TrainingDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_training_detail);

        String bookId = getIntent().getStringExtra("book_id");
        String examId = getIntent().getStringExtra("exam_id");
        // Missing extras read as -1 for the part type and the exercise book id, and as null for
        // the string ids.
        int partType = getIntent().getIntExtra("part_type", -1);
        long exerciseBookId = getIntent().getLongExtra("exercise_book_id", -1);

        if(partType == 2) {
            setTitle("阅读训练");
        } else if(partType == 1) {
            setTitle("听力训练");
        }
        presenter = new TrainingDetailPresenterImpl();

        // View and lifecycle are attached before start and the load call, so the presenter has
        // both when the load result arrives.
        presenter.attachView(new TrainingDetailViewImpl(this));
        presenter.bindLifecycle(getLifecycleProvider());
        presenter.start();
        presenter.loadTrainingDetail(bookId, exerciseBookId, partType, examId);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onDestroy() {
        if(presenter != null) {
            // Destroys the presenter before the base class tears down, while the view still
            // exists.
            presenter.destroy();
        }
        super.onDestroy();
    }

    public static Intent newIntent(Context context, String bookId, long exerciseBookId, int partType, String examId) {
        Intent intent = new Intent(context, TrainingDetailActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("part_type", partType);
        intent.putExtra("exercise_book_id", exerciseBookId);
        intent.putExtra("exam_id", examId);
        return intent;
    }
}

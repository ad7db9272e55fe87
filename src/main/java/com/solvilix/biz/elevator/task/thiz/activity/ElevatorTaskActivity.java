/*
 * Runs one training session for a task whose metadata arrives as JSON in the launching intent.
 * onCreate gives a TrainingController its view, this activity as host and a model, then calls init
 * and start with that metadata. Back asks the presenter whether anything changed, and if so offers
 * a dialog to save and leave or to restart. onDestroy pauses and releases the presenter.
 * createIntent writes the metadata under the same key that onCreate reads.
 */
package com.solvilix.biz.elevator.task.thiz.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressCacheKeys;
import com.solvilix.biz.elevator.task.thiz.model.ElevatorTrainingModelImpl;
import com.solvilix.biz.elevator.task.thiz.presenter.TrainingController;
import com.solvilix.biz.elevator.task.thiz.presenter.TrainingPresenter2;
import com.solvilix.biz.elevator.task.thiz.view.ElevatorTrainingViewImpl;
import com.solvilix.biz.elevator.tracker.ElevatorTracker;

public class ElevatorTaskActivity extends BizActivity {

    private TrainingPresenter2 presenter;
    private TaskMetadata metadata;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_elevator_activity_task);

        // Reads back the JSON that createIntent stored under KEY_METADATA. The field is used again
        // later by the dialog's tracking and by restartTraining.
        metadata = Model.fromJson(getIntent().getStringExtra(KEY_METADATA), TaskMetadata.class);
        setTitle(metadata.getTitle());

        // The presenter gets its view, host and model before init and start are called with the
        // metadata.
        presenter = new TrainingController();
        presenter.setView(new ElevatorTrainingViewImpl(this));
        presenter.setHost(this);
        presenter.setModel(new ElevatorTrainingModelImpl(this));

        presenter.init();
        presenter.start(metadata);
    }

    @Override protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    // With changes, Back is consumed here and the activity only closes through the dialog.
    @Override public void onBackPressed() {
        // With no changes Back is handled normally, so the user leaves the screen.
        if (presenter.hasChanges()) {
            new AlertDialog.Builder(this, R.style.biz_elevator_alert_dialog)
                    .setMessage("确定要退出训练吗？")
                    .setPositiveButton("保存并退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity only leaves through super.onBackPressed when save
                            // returns true. The callback in saveProgress also finishes the
                            // activity once saving ends.
                            if (saveProgress()) {
                                ElevatorTracker.trackSaveAndExit(ElevatorTaskActivity.this, metadata.getTrainingId());
                                ElevatorTaskActivity.super.onBackPressed();
                            }
                        }
                    })
                    .setNegativeButton("重新开始", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // Restart asks the presenter to reset this task and stage type, then
                            // the screen closes without saving.
                            restartTraining();
                            finish();
                        }
                    }).create().show();
        } else {
            super.onBackPressed();
        }
    }

    private void restartTraining() {
        if (presenter != null) {
            presenter.restart(metadata.getTaskId(), metadata.getStageType());
        }
    }

    /**
     * Returns whatever presenter.save returns. The callback shows a progress dialog when saving
     * begins, then dismisses it and finishes the activity when saving ends.
     */
    private boolean saveProgress() {
        return presenter.save(new ProgressCacheKeys.ProgressCacheKey() {
            @Override public void onSaveFinished() {
                dismissProgressDialog();
                finish();
            }

            @Override public void onSaveStarted() {
                showProgressDialog("正在保存数据");
            }
        });
    }

    @Override protected void onDestroy() {
        if (presenter != null) {
            // Pause comes before release, and both run before the superclass teardown.
            presenter.pause();
            presenter.release();
        }
        super.onDestroy();
    }

    private static final String KEY_METADATA = "key_metadata";

    /**
     * The metadata is serialized with Model.toJson so onCreate can rebuild it with Model.fromJson.
     */
    public static Intent createIntent(Context context, TaskMetadata metadata) {
        final Intent intent = new Intent(context, ElevatorTaskActivity.class);
        intent.putExtra(KEY_METADATA, Model.toJson(metadata));
        return intent;
    }

}

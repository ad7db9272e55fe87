/*
 * Screen for studying a course again. It shows the listening level from settings as a percentage
 * and opens the test-mode settings when the level row is tapped. On Start it asks the listen
 * service to reset the article for the user, then opens the course view. The article id arrives in
 * the intent built by createIntent.
 */
package com.solvilix.listen.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.learning.activity.CourseViewActivity;
import com.solvilix.listen.setting.TestModeSettingActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import app.listen.util.ListenSettings;

/**
 * 课程复习
 */
public class CourseRepeatActivity extends ListenActivity implements View.OnClickListener {

    /**
     * Callers pass the article to reset, and onCreate reads it back under the same key.
     */
    public static Intent createIntent(Context context, long articleId) {
        Intent intent = new Intent(context, CourseRepeatActivity.class);
        intent.putExtra("articleId", articleId);
        return intent;
    }

    /**
     * -1 means no article; startCourse ignores any value of zero or below.
     */
    private long articleId = -1;

    private LinearLayout levelContainer;

    private Button startButton;

    private TextView levelText;

    private void setLevelText(int listenLevel) {
        levelText.setText(listenLevel + "%");
    }

    private void startCourse() {
        if (articleId <= 0) {
            return;
        }
        // The reset runs on the IO scheduler with results on the main thread, and is dropped if
        // the activity is destroyed first.
        showProgressDialog();
        ListenService.getInstance(this).resetUserArticle(articleId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // The screen may be closing by the time the reply arrives; if so it
                        // neither dismisses the dialog nor navigates.
                        if (isFinishing()) {
                            return;
                        }
                        dismissProgressDialog();
                        Intent intent = new Intent(CourseRepeatActivity.this, CourseViewActivity.class);
                        // With CLEAR_TOP, if a course view is already in the task, the activities
                        // above it are closed rather than another copy being stacked on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // handleCommonException dismisses the progress dialog first.
                        if (handleCommonException(e)) {
                            return;
                        }
                        // Errors the base class did not handle are shown as a toast with their
                        // message.
                        showToast(e.getMessage());
                    }
                });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both clickable views share this listener and are told apart by id.
        if (v.getId() == R.id.start) {
            startCourse();
        } else if (v.getId() == R.id.container_level) {
            startActivity(new Intent(this, TestModeSettingActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_course);
        articleId = getIntent().getLongExtra("articleId", -1);
        levelContainer = (LinearLayout) findViewById(R.id.container_level);
        startButton = (Button) findViewById(R.id.start);
        levelText = (TextView) findViewById(R.id.level);
        levelContainer.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    /**
     * Reading the level in onStart rather than onCreate picks up a change made in the settings
     * screen when the user returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setLevelText(ListenSettings.getListenLevel(this));
    }
}

/*
 * Intro screen for a section. It shows intro text built by a subclass and a start button whose
 * label subclasses may override, and a tap on that button calls onStartPractice. The toolbar title
 * comes from the metadata passed in the "metadata" extra.
 */
package com.solvilix.biz.exam.assistant.main.common.selection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.assistant.R;

/**
 * The activity shows the intro of section.
 */

public abstract class BaseSelectionIntroActivity extends BizActivity implements View.OnClickListener {

    protected ExamMetadata metadata;

    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_selection_intro);

        metadata = Model.fromJson(getIntent().getStringExtra("metadata"), ExamMetadata.class);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(metadata.examTitle);
        }

        startButton = (Button) findViewById(R.id.exercise_intro_start);
        startButton.setOnClickListener(this);
        final TextView labelView = (TextView) findViewById(R.id.exercise_intro_label);
        // buildIntroText is called only after metadata is parsed, so subclasses can use the
        // metadata in it.
        labelView.setText(buildIntroText());
        startButton.setText(getStartButtonText());
    }

    /**
     * Default button label; overriding it changes only the text, not the click behaviour.
     */
    protected String getStartButtonText() {
        return "开始练习";
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    protected abstract SpannableStringBuilder buildIntroText();

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == startButton) {

            onStartPractice();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected abstract void onStartPractice();

    /**
     * Pairs with the "metadata" extra that onCreate reads.
     */
    protected static Intent createIntent(Context context, Class<?> clazz, ExamMetadata metadata) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("metadata", Model.toJson(metadata));
        return intent;
    }
}

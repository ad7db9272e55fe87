/*
 * Base start screen for a writing exam. onCreate decodes WritingExamMetadata from the "exam_meta"
 * extra, titles the action bar with it, shows a label supplied by the subclass and routes the
 * start button to onStartClick. Subclasses launch it through createIntent so the extra key
 * matches.
 */
package com.solvilix.biz.exam.assistant.main.common.writing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.assistant.R;

/**
 * 写作类型考试通用入口基类
 */
public abstract class BaseWritingExamEntranceActivity extends BizActivity implements
        View.OnClickListener {

    /**
     * Decoded in onCreate and available to subclasses from then on, for example inside
     * onStartClick.
     */
    protected WritingExamMetadata examMeta;

    /**
     * Read once in onCreate; a later change does not update the label.
     */
    protected abstract String getEntranceLabel();

    protected abstract void onStartClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_base_writing_exam_entrance);

        examMeta = Model.fromJson(getIntent().getStringExtra("exam_meta"),
                WritingExamMetadata.class);

        // The title is set only when a support action bar exists. examMeta is read without a null
        // check, so the intent is expected to carry exam_meta.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(examMeta.title);
        }

        ((Button) findViewById(R.id.exam_entrance_start)).setOnClickListener(this);
        ((TextView) findViewById(R.id.exam_entrance_label)).setText(getEntranceLabel());
    }

    protected static Intent createIntent(Context context, Class clazz,
                                         WritingExamMetadata metadata) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("exam_meta", Model.toJson(metadata));
        return intent;
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    /**
     * Only the start button is registered here, but the id check keeps any other view routed to
     * this listener from starting the exam. Tracking runs for every click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.exam_entrance_start) {
            onStartClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Intro screen for the reading mock exam. It shows the exam length in minutes from a countdown
 * extra, and its start action opens the mock timer with that same countdown.
 */
package com.solvilix.biz.exam.assistant.main.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionIntroActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

import java.util.Locale;

public class ExamReadingMockIntroActivity extends BaseSelectionIntroActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStartPractice() {
        // A missing countdown extra falls back to 0.
        startActivity(ExamReadingMockTimingActivity.createIntent(this, metadata, getIntent().getIntExtra("countdown", 0)));
        // The intro is finished so that back from the timer cannot return here and start the exam
        // again.
        finish();
    }

    @Override
    protected SpannableStringBuilder buildIntroText() {
        final Intent i = getIntent();
        // Integer division truncates to whole minutes, e.g. 1500 gives 25, 90 gives 1 and 59 gives
        // 0.
        final String text = String.format(Locale.US, "接下来将进行约%d分钟的阅读部分的考试，中途不允许退出，一旦退出将无法重考。准备好之后请点击继续～",
                i.getIntExtra("countdown", 0) / 60);
        return new ColorTextBuilder(text).build();
    }

    @Override
    protected String getStartButtonText() {
        return "开始考试";
    }

    public static Intent createIntent(Context context, ExamMetadata metadata, int countdown) {
        Intent i = createIntent(context, ExamReadingMockIntroActivity.class, metadata);
        // Read back under this same key by onStartPractice and buildIntroText.
        i.putExtra("countdown", countdown);
        return i;
    }

}

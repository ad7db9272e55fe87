/*
 * Intro screen shown before the timed listening mock exam. It reads the exam part from JSON and a
 * countdown in seconds from the intent, shows the duration in whole minutes with a warning about
 * quitting, and on continue opens the timing screen and finishes itself. The Chinese text says the
 * listening exam lasts about the given minutes, that quitting midway is not allowed and cannot be
 * retaken, and asks the user to prepare paper, pen and volume before tapping continue.
 */
package com.solvilix.biz.exam.assistant.main.listening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionIntroActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

import java.util.Locale;

public class ExamListeningMockIntroActivity extends BaseSelectionIntroActivity {

    private ExamPart examPart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed from the JSON that createIntent stores under "key_exam_part".
        examPart = Model.fromJson(getIntent().getStringExtra("key_exam_part"), ExamPart.class);
    }

    @Override
    protected void onStartPractice() {
        startActivity(ExamListeningMockTimingActivity.createIntent(this, examPart, metadata));
        // Finishing means back from the timing screen does not return to this intro.
        finish();
    }

    @Override
    protected SpannableStringBuilder buildIntroText() {
        // Integer division gives whole minutes, for example 1800 seconds shows as 30 and 90 shows
        // as 1; a missing extra defaults to 0.
        String content = String.format(Locale.US, "接下来将进行约%d分钟的听力部分的考试，中途不允许退出，一旦退出将无法重考。\n\n请准备好试卷和笔，调整手机音量或耳机，准备好之后请点击继续~", getIntent().getIntExtra("key_countdown", 0) / 60);
        return new ColorTextBuilder(content).build();
    }

    @Override
    protected String getStartButtonText() {
        // The button label reads "continue" in Chinese.
        return "继续";
    }

    /**
     * counttime is stored in seconds under "key_countdown" and the exam part as JSON, on top of
     * the metadata packed by the base factory.
     */
    public static Intent createIntent(Context context, ExamPart examPart, ExamMetadata metadata, int counttime) {
        Intent intent = createIntent(context, ExamListeningMockIntroActivity.class, metadata);
        intent.putExtra("key_countdown", counttime);
        intent.putExtra("key_exam_part", Model.toJson(examPart));
        return intent;
    }
}

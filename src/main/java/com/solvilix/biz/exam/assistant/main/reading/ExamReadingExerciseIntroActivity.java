/*
 * Intro screen for reading exercise mode. It supplies the base intro screen with its text and
 * button label, and its start action opens section selection.
 */
package com.solvilix.biz.exam.assistant.main.reading;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionIntroActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

public class ExamReadingExerciseIntroActivity extends BaseSelectionIntroActivity {

    @Override
    protected void onStartPractice() {
        // This screen is not finished here, so pressing back on the section list returns to this
        // intro.
        startActivity(ExamReadingExerciseSelectSectionActivity.createIntent(this, metadata));
    }

    @Override
    protected SpannableStringBuilder buildIntroText() {
        // Only the middle appended segment is given the gray color; the segments before and after
        // keep the builder's default color.
        return new ColorTextBuilder("选择练习模式后，将")
                .append("无法再选择模考模式").color(ContextCompat.getColor(this, R.color.biz_exam_color_222_gray))
                .append("，练习可以反复进行，但是会覆盖掉上一次的结果。").build();
    }

    @Override
    protected String getStartButtonText() {
        return "开始练习";
    }

    public static Intent createIntent(Context context, ExamMetadata metadata) {
        return createIntent(context, ExamReadingExerciseIntroActivity.class, metadata);
    }
}

/*
 * Intro screen for the listening exercise flow: it shows a warning text and, on start, opens the
 * section chooser with the inherited metadata. The Chinese text says that once practice mode is
 * chosen, mock mode can no longer be chosen, and that practice can be repeated but each run
 * overwrites the previous result.
 */
package com.solvilix.biz.exam.assistant.main.listening;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionIntroActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

public class ExamListeningExerciseIntroActivity extends BaseSelectionIntroActivity {

    @Override
    protected void onStartPractice() {
        // Unlike the mock intro, this screen does not finish, so back from the chooser returns
        // here.
        startActivity(ExamListeningExerciseSelectSectionActivity.createIntent(this, metadata));
    }

    @Override
    protected SpannableStringBuilder buildIntroText() {
        // Only the middle phrase, about mock mode becoming unavailable, is given the gray colour
        // from the resources; the text around it keeps the default style.
        return new ColorTextBuilder("选择练习模式后，将")
                .append("无法再选择模考模式")
                .color(ContextCompat.getColor(this, R.color.biz_exam_color_222_gray))
                .append("，练习可以反复进行，但是会覆盖掉上一次的结果。")
                .build();
    }

    public static Intent createIntent(Context context, ExamMetadata metadata) {
        return createIntent(context, ExamListeningExerciseIntroActivity.class, metadata);
    }
}

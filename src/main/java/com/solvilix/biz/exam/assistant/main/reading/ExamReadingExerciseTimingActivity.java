/*
 * Timer screen for reading exercise mode. It needs no server work before it starts, and when time
 * runs out it opens the exercise answer sheet for the section carried in its intent.
 */
package com.solvilix.biz.exam.assistant.main.reading;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.event.ExamFinishEvent;
import com.solvilix.biz.exam.assistant.main.common.answersheet.activity.ExerciseAnswerSheetActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.BaseSelectionTimingActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

import rx.Observable;

public class ExamReadingExerciseTimingActivity extends BaseSelectionTimingActivity {

    @Override
    protected Observable<Boolean> createStatusObservable() {
        // Emits true at once, so the base timer has nothing to wait for, unlike the mock timer,
        // which first fetches the part and updates its status.
        return Observable.just(true);
    }

    @Override
    protected void onTimeUp() {
        // The section id comes from the extra written by createIntent; both places must use the
        // same key.
        startActivity(ExerciseAnswerSheetActivity.createIntent(this, examMetadata,
                getIntent().getStringExtra("key_section_id")));
        // Finishing means back from the answer sheet does not return to an expired timer.
        finish();
    }

    @Override
    protected void loadCover(ImageView view) {
        view.setImageResource(R.drawable.biz_exam_icon_reading_timing);
    }

    @Override
    public void onBackPressed() {
        // Posts the finish event before the default back handling closes the screen.
        EventBusUtils.post(new ExamFinishEvent());
        super.onBackPressed();
    }

    public static Intent createIntent(Context context, ExamMetadata metadata, int time, String sectionId) {
        Intent i = createIntent(context, ExamReadingExerciseTimingActivity.class, metadata, time);
        i.putExtra("key_section_id", sectionId);
        return i;
    }
}

/*
 * Checks the analysis list and detail screens without a server. The list is started with two
 * analysis rows and metadata holding a single exam part. Row 1 has the same second and third
 * values ("A", "A"); row 2 has "B" against "C". Tapping each row builds the detail from the intent
 * the list started. The wrong row's detail shows the right choice, its note and the exercise
 * container. The right row's detail hides the container.
 */
package com.solvilix.biz.exam.assistant.main.common.analysis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;
import com.solvilix.biz.exam.training.sdk.ExamPart;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The analysis list of a listening part: a tapped question opens its detail, which offers the
 * source article's exercise only for a wrong choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamAnalysisListActivityTest {

    @Test
    public void aWrongChoiceOpensItsDetailWithTheExerciseAndARightOneWithout() {
        ExamPart part = new ExamPart();
        part.id = "p1";
        part.partType = 1;
        // The metadata carries only the part, with id p1 and partType 1.
        ExamMetadata metadata = new ExamMetadata.Builder().withExamPart(part).build();
        Intent intent = ExamAnalysisListActivity.createIntent(RuntimeEnvironment.getApplication(), Arrays.asList(
                new ExamAnalysisListActivity.Data("1. ", "A", "A", "right", 11),
                new ExamAnalysisListActivity.Data("2. ", "B", "C", "the speaker says C", 12)), metadata);
        ExamAnalysisListActivity list = Robolectric.buildActivity(ExamAnalysisListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.exam_analysis_list_recycler);
        // A layout pass creates the view holders the taps below need.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());

        // Each tap records one started intent, read straight after it, so each detail is built
        // from its own row's data.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        ExamAnalysisDetailActivity wrong = Robolectric.buildActivity(ExamAnalysisDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) wrong.findViewById(R.id.exam_analysis_detail_label)).getText().toString().contains("正解：C"));
        assertEquals("the speaker says C", ((TextView) wrong.findViewById(R.id.exam_analysis_detail_note)).getText().toString());
        // A differing choice makes the exercise container visible.
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.exam_analysis_detail_exercise_container).getVisibility());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ExamAnalysisDetailActivity right = Robolectric.buildActivity(ExamAnalysisDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Matching choices leave the container GONE, so it is not even given layout space.
        assertEquals(View.GONE, right.findViewById(R.id.exam_analysis_detail_exercise_container).getVisibility());
    }
}

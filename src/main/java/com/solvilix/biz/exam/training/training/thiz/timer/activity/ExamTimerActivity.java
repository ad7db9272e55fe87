/*
 * Shows one timed exam part by handing the screen to a delegate chosen from the part type. The
 * part and section metadata arrive as JSON extras written by the two factory methods. onCreate
 * decodes them, picks the delegate, and lets the delegate supply the layout and bind the data.
 * Every later lifecycle event is passed straight on to that same delegate.
 */
package com.solvilix.biz.exam.training.training.thiz.timer.activity;

import com.solvilix.biz.exam.training.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.ExamConst;

import app.exam3.ExamPartView;
import app.exam3.ListeningExamPart;
import app.exam3.TimingAnswerExamPart;
import app.exam3.TimingExamPart;

import com.solvilix.listen.analytics.PageTracker;

public class ExamTimerActivity extends BizActivity {

    /**
     * Set once in onCreate; every lifecycle override below calls into it, so it has to exist
     * before setContentView and bind.
     */
    private ExamPartView delegate;

    private PartMetaData partMetaData;

    private SectionMetaData sectionMetaData;

    /**
     * Used for parts addressed by index; only the part JSON and the position are stored, with no
     * section_meta_data extra.
     */
    public static Intent newIntentWithPosition(Context context, PartMetaData partMetaData, int partPosition) {
        Intent intent = new Intent(context, ExamTimerActivity.class);
        intent.putExtra("part_meta_data", Model.toJson(partMetaData));
        intent.putExtra("part_position", partPosition);
        return intent;
    }

    /**
     * Carries both metadata objects as JSON but no part_position, so a listening part opened this
     * way falls back to position 0 in onCreate.
     */
    public static Intent newIntent(Context context, PartMetaData partMetaData, SectionMetaData sectionMetaData) {
        Intent intent = new Intent(context, ExamTimerActivity.class);
        String partMetaDataJson = Model.toJson(partMetaData);
        String sectionMetaDataJson = Model.toJson(sectionMetaData);
        intent.putExtra("part_meta_data", partMetaDataJson);
        intent.putExtra("section_meta_data", sectionMetaDataJson);
        return intent;
    }

    @Override
    protected Toolbar findToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra keys must match those written by newIntent and newIntentWithPosition, or the
        // fields stay unfilled.
        partMetaData = Model.fromJson(getIntent().getStringExtra("part_meta_data"), PartMetaData.class);
        sectionMetaData = Model.fromJson(getIntent().getStringExtra("section_meta_data"), SectionMetaData.class);
        if (partMetaData != null) {
            setTitle(partMetaData.title);
            // Each part type is shown by its own delegate
            switch (partMetaData.partType) {
                case ExamConst.EXAM_PART_TYPE_LISTENING:
                    // The index picks the section brief whose name is appended to the title and
                    // also goes to ListeningExamPart; e.g. position 2 uses the third brief.
                    int partPosition = getIntent().getIntExtra("part_position", 0);
                    // The title suffix is added only when the part has section briefs; otherwise
                    // the plain part title set above stays.
                    if (!partMetaData.sectionBriefs.isEmpty()) {
                        setTitle(partMetaData.title + partMetaData.sectionBriefs.get(partPosition).name);
                    }
                    delegate = new ListeningExamPart(partPosition);
                    break;
                case ExamConst.EXAM_PART_TYPE_READING:
                    delegate = new TimingAnswerExamPart();
                    break;
                // Composition, translation and any unlisted part type all end up with the same
                // timing-only delegate.
                case ExamConst.EXAM_PART_TYPE_COMPOSITION:
                case ExamConst.EXAM_PART_TYPE_TRANSLATION:
                    delegate = new TimingExamPart();
                    break;
                default:
                    delegate = new TimingExamPart();
                    break;
            }
        }
        // The layout id comes from the delegate, so the delegate must be chosen before the content
        // view is set, and bind must follow it.
        setContentView(delegate.getLayoutId());
        delegate.bind(this, partMetaData, sectionMetaData);
        new PageTracker().trackPage(getClass().getName());
    }

    /**
     * Each lifecycle override lets the framework handle the event first and then forwards the same
     * event to the delegate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
    }

}

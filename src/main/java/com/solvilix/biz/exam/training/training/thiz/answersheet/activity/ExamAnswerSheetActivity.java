/*
 * Opens the answer sheet for one exam part. newIntent packs the part and section metadata as JSON
 * extras, and createPresenter, called from the base onCreate, unpacks them, sets the title from
 * the part type and hands both to the exam presenter.
 */
package com.solvilix.biz.exam.training.training.thiz.answersheet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.base.http.Model;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;

import presenters.BaseAnswerSheetPresenter;
import presenters.ExamAnswerSheetPresenter;
import com.solvilix.listen.analytics.PageTracker;

public class ExamAnswerSheetActivity extends AnswerSheetActivity {

    private PartMetaData partMetaData;

    public static Intent newIntent(Context context, PartMetaData partMetaData, SectionMetaData sectionMetaData) {
        Intent intent = new Intent(context, ExamAnswerSheetActivity.class);
        intent.putExtra("key_part_metadata", Model.toJson(partMetaData));
        intent.putExtra("key_section_metadata", Model.toJson(sectionMetaData));
        return intent;
    }

    @Override
    protected BaseAnswerSheetPresenter createPresenter() {
        // The extra keys must match those written by newIntent. The part metadata is kept in a
        // field, while the section metadata is only passed on.
        partMetaData = Model.fromJson(getIntent().getStringExtra("key_part_metadata"), PartMetaData.class);
        SectionMetaData sectionMetaData = Model.fromJson(getIntent().getStringExtra("key_section_metadata"), SectionMetaData.class);
        updateTitle(partMetaData.partType);
        return new ExamAnswerSheetPresenter(partMetaData , sectionMetaData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the page view after the base onCreate, which has already recorded one under the
        // same class name.
        new PageTracker().trackPage(getClass().getName());
    }
}

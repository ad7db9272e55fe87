/*
 * Mock-exam variant of the answer sheet. Metadata arrives as JSON under key_metadata and a mock
 * time id arrives as a long, and both feed a mock presenter once the part title has been set. The
 * two factory methods differ only in the mock time id they store.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.activity;

import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.Model;
import com.solvilix.biz.exam.assistant.main.common.answersheet.presenter.AnswerSheetPresenter2;
import com.solvilix.biz.exam.assistant.main.common.answersheet.presenter.MockAnswerSheetPresenter;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

public class MockAnswerSheetActivity extends AnswerSheetActivity {

    @Override
    protected AnswerSheetPresenter2 createPresenter() {

        ExamMetadata metadata =
                Model.fromJson(getIntent().getStringExtra("key_metadata"), ExamMetadata.class);
        // -1 is the fallback when the extra is absent, which is the same value createIntent stores
        // when no mock time is given.
        long time = getIntent().getLongExtra("key_mock_time", -1L);
        showSectionTitle(metadata.examPartType);
        return new MockAnswerSheetPresenter(metadata, time);
    }

    public static Intent createIntent(Context context, ExamMetadata metadata) {
        return createIntentWithMockTime(context, metadata, -1L);
    }

    public static Intent createIntentWithMockTime(Context context, ExamMetadata metadata,
                                                  long mockTimeId) {
        Intent intent = new Intent(context, MockAnswerSheetActivity.class);
        intent.putExtra("key_metadata", Model.toJson(metadata));
        intent.putExtra("key_mock_time", mockTimeId);
        return intent;
    }
}

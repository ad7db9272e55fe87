package com.solvilix.biz.exam.assistant.main.common.answersheet.presenter;

import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;
import com.solvilix.biz.exam.training.sdk.SectionBrief;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Mock mode: the sheet of all the part's sections; once the answers are sent the user's part is
 * marked finished (mock status 0) with the time the mock took, when the timing screen gave one.
 */
public class MockAnswerSheetPresenter extends AnswerSheetPresenter2 {

    private final long mockTime;

    public MockAnswerSheetPresenter(ExamMetadata metadata, long mockTime) {
        super(metadata);
        this.mockTime = mockTime;
    }

    @Override
    protected Observable<List<String>> loadSectionIds() {
        return model.fetchSectionBriefs(metadata.examId, metadata.examPartId)
                .map(new Func1<List<SectionBrief>, List<String>>() {
                    @Override
                    public List<String> call(List<SectionBrief> briefs) {
                        List<String> ids = new ArrayList<>();
                        for (SectionBrief brief : briefs) {
                            ids.add(brief.id);
                        }
                        return ids;
                    }
                });
    }

    @Override
    protected boolean showIntro() {
        return true;
    }

    @Override
    protected Observable<?> onAnswersSent() {
        return mockTime >= 0
                ? model.fetchUserExamPartWithTimestamp(metadata.userExamPartId, 0, mockTime)
                : model.fetchUserExamPart(metadata.userExamPartId, 0);
    }
}

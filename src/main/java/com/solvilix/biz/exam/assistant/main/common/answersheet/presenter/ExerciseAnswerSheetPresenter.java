/*
 * Runs the shared answer-sheet flow for a single section. The constructor's id is the whole
 * section list and the intro stays hidden. Nothing runs after the upload except a single emitted
 * value, so the submit chain still reaches its success handler.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.presenter;

import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Exercise mode: the sheet of the one section practised; nothing else closes.
 */
public class ExerciseAnswerSheetPresenter extends AnswerSheetPresenter2 {

    private final String sectionId;

    public ExerciseAnswerSheetPresenter(ExamMetadata metadata, String sectionId) {
        super(metadata);
        this.sectionId = sectionId;
    }

    @Override
    protected Observable<List<String>> loadSectionIds() {
        return Observable.just(Collections.singletonList(sectionId));
    }

    @Override
    protected boolean showIntro() {
        return false;
    }

    @Override
    protected Observable<?> onAnswersSent() {
        return Observable.just(true);
    }
}

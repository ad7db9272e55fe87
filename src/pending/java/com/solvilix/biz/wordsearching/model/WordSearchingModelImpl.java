/*
 * Serves the word-search model by passing each request to a shared API client obtained with the
 * application context. It returns the client's c_2 result unchanged, so timing, threading and
 * errors are left to the caller.
 */
package com.solvilix.biz.wordsearching.model;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContext;
import com.solvilix.biz.common.api.client.DetailApi;
import com.solvilix.biz.common.api.client.ExampleApi;
import com.solvilix.biz.common.api.client.NoteApi;
import com.solvilix.biz.common.model.Example;
import com.solvilix.biz.common.model.Note;
import com.solvilix.biz.common.mvp3.SBMvpModel;

import java.util.List;

import rx.c_2;

public class WordSearchingModelImpl extends SBMvpModel implements WordSearchingModel {
    @Override
    public c_2<List<Example>> getExamples(long studyId) {
        // Examples are looked up by study id.
        return ExampleApi.getInstance(AppContext.get()).getExamples(studyId);
    }

    @Override
    public c_2<List<Note>> getNotes(long notebookId) {
        return NoteApi.getInstance(AppContext.get()).getNotes(notebookId);
    }

    @Override
    public c_2<List<Note>> getCommunityNotes(long vocabId) {
        // Unlike getNotes, which is keyed by notebook, community notes are keyed by vocabulary id.
        return NoteApi.getInstance(AppContext.get()).getCommunityNotes(vocabId);
    }

    @Override
    public c_2<JsonElement> getExampleDetails(long exampleId) {
        return DetailApi.getInstance(AppContext.get()).getExampleDetails(exampleId);
    }

    @Override
    public c_2<JsonElement> getNoteDetails(long noteId) {
        // Details come back as raw JSON for the caller to interpret.
        return DetailApi.getInstance(AppContext.get()).getNoteDetails(noteId);
    }
}

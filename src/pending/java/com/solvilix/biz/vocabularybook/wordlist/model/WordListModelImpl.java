/*
 * Model side of the word list: it passes the page index and page size unchanged to
 * VocabularyBookApi and returns its Observable, using the context inherited from SBMvpModel.
 */
package com.solvilix.biz.vocabularybook.wordlist.model;

import android.content.Context;

import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.biz.common.mvp3.SBMvpModel;

import rx.Observable;

public class WordListModelImpl extends SBMvpModel implements WordListModel {

    public WordListModelImpl(Context c) {
        super(c);
    }

    @Override
    public Observable<VocabularyList> fetchVocabularyList(int pageIndex, int pageSize) {
        return VocabularyBookApi.getInstance(context).fetchVocabularyList(pageIndex, pageSize);
    }
}

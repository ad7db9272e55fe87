/*
 * Response body of fetchVocabularyInfo, which holds a single Vocabulary.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

/**
 * 生词本里一个词条的详情
 */
public class VocabularyDetailRes extends Model {

    public Vocabulary vocabulary;
}

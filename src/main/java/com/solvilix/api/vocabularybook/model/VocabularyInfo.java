/*
 * One entry of a VocabularyList page, wrapping its Vocabulary.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

/**
 * 生词本里的一条: 它的单词
 */
public class VocabularyInfo extends Model {

    public Vocabulary vocabulary;
}

package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

/**
 * 生词本的一页
 */
public class VocabularyList extends Model {
}

/*
 * Report body fields; one vocabularyId may name several dictionaryIds alongside reason and
 * comment.
 */
package com.solvilix.api.issue.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 单词/例句报错, 作为 JSON body 提交
 */
public class VocabularyIssue extends Model {
    public String vocabularyId;
    public List<String> dictionaryIds;
    public String reason;
    public String comment;
}

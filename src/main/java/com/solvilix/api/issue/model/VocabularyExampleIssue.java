package com.solvilix.api.issue.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 单词例句反馈.
 */
@Keep
public class VocabularyExampleIssue {

    /**
     * 举报原因: 翻译错误.
     */
    public static final String REASON_TRANSLATION = "TRANSLATION";

    /**
     * 举报原因: 发音错误.
     */
    public static final String REASON_PRONUNCIATION = "PRONUNCIATION";

    /**
     * 举报原因: 拼写或语法错误.
     */
    public static final String REASON_SPELLING_OR_GRAMMAR = "SPELLING_OR_GRAMMAR";

    /**
     * 举报原因: 其它.
     */
    public static final String REASON_OTHERS = "OTHERS";

    /**
     * 举报例句原因, 可选值为：
     * TRANSLATION（翻译错误） PRONUNCIATION（发音错误)
     * SPELLING_OR_GRAMMAR（拼写或语法错误） OTHERS（其它）
     */
    public String reason;

    /**
     * 相关字典id
     */
    public List<String> dictionaryIds;

    /**
     * 备注信息
     */
    public String comment;

    /**
     * 单词id
     */
    public String vocabularyId;
}

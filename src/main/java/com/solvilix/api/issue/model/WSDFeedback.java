/*
 * Five string fields naming the business, its content, the word, the English sentence and a
 * result.
 */
package com.solvilix.api.issue.model;

import com.solvilix.base.http.Model;

/**
 * 智能翻译排序反馈, 作为 JSON body 提交
 */
public class WSDFeedback extends Model {
    public String businessName;
    public String businessContentId;
    public String wordContent;
    public String sentenceContentEn;
    public String result;
}

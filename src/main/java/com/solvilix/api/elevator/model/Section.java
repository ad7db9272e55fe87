/*
 * Model for a reading or listening section with its text, keywords, audio and project link, plus a
 * helper that turns the keywords into a list.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Section extends Model {

    public String id;
    public String description;  // 阅读短文题目描述
    public String title;
    public String content; // 原文
    public String keywords;
    public String projectId;
    public String audioName;
    public List<String> audioUrls;
    public int together; // 是否可以多次答题

    /**
     * Splits keywords on commas without trimming, so "a, b" gives "a" and " b", "a,,b" keeps an
     * empty middle entry and "a," gives only "a"; null or blank keywords give a new empty list,
     * while the split result comes from Arrays.asList and so is fixed-size.
     */
    public List<String> getVocabularyList() {
        if (keywords != null && StringUtils.isNotBlank(keywords)) {
            return Arrays.asList(keywords.split(","));
        } else {
            return new ArrayList<>();
        }
    }
}

/*
 * Data holder for one section whose comma-separated keywords string is split on demand into a word
 * list.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Section data
 (Question is associated with this Section by sectionId)
 */

@Keep
public class Section {
    public String id;
    public String projectId;
    public String content;
    public String audioName;
    public List<String> audioUrls;
    public int together;
    public String description;
    public String keywords;
    public String title;

    /**
     * Returns a new empty ArrayList when keywords is null or empty; otherwise it returns a
     * fixed-size list backed by the split array, e.g. "a, b," gives ["a", " b"], with trailing
     * empty items dropped and spaces kept.
     */
    public List<String> getVocabularyList() {
        if ( keywords != null && !TextUtils.isEmpty(keywords)) {
            return Arrays.asList(keywords.split(","));
        }
        return new ArrayList<>();
    }
}

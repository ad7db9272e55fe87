/*
 * Plain public-field holder for an evaluation prompt, kept by @Keep from being removed or renamed
 * when code is shrunk.
 */
package com.solvilix.biz.course.sdk.model;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class VModelEvaluation {
    public String eventName;
    public String title;
    public String description;
    public String[] selectionTitles;
    public String uniqueId;
    public JSONObject jsonObject;
}

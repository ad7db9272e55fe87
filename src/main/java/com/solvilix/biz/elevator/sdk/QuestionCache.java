/*
 * Plain holder that pairs a project id string with a question id string.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

@Keep
public class QuestionCache {

    public String projectId;
    public String questionId;
}

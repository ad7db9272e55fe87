/*
 * Wraps a list of QuestionCache entries; the constructor stores the caller's list reference in
 * place of the initial empty ArrayList, so a null argument leaves questions null.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class QuestionProjectWrapper {

    public List<QuestionCache> questions = new ArrayList<QuestionCache>();

    public QuestionProjectWrapper(List<QuestionCache> questions) {
        this.questions = questions;
    }
}

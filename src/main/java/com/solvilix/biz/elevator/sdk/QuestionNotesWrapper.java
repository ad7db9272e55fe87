/*
 * Holds a list of QuestionNotes for one question id, together with two int counters.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class QuestionNotesWrapper {
    public int total;
    public int ipp;
    public String questionId;
    public List<QuestionNotes> objects;
}

/*
 * Response wrapping the notes for one question, with total and ipp fields alongside the note list.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class QuestionNotesWrapper extends Model {

    public String questionId;
    public int total;
    public int ipp;
    public List<QuestionNotes> objects;
}

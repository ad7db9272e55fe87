/*
 * Pairs a question with the user's chosen choice ids and the correct ones.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class QuestionChoice extends Model {

    public ListenNewsQuestion questions;

    public List<String> choiceIds;

    public List<String> rightChoiceIds;
}

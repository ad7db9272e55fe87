/*
 * Adds a book code to the article, paragraph and sentence codes of an objective.
 */
package com.solvilix.biz.wordsearching.widget.model;

public class BookObjective extends ObjectiveModel {

    public String bookCode;
}

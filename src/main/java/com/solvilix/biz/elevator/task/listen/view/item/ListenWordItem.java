package com.solvilix.biz.elevator.task.listen.view.item;

/**
 * A sentence to pick a word from: sentence the sentence, questionId the question id, word the word picked.
 */
public class ListenWordItem extends ListenItem {
    public String sentence;
    public String questionId;
    public String word;
}

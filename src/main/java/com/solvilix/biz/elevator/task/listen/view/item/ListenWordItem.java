package com.solvilix.biz.elevator.task.listen.view.item;

/**
 * A sentence to pick a word from: a the sentence, b the question id, d the word picked.
 */
public class ListenWordItem extends ListenItem {
    public String a;
    public String b;
    public String d;
}

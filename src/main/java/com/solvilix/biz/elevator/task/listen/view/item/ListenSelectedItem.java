package com.solvilix.biz.elevator.task.listen.view.item;

/**
 * One answer sent to the presenter: a the chosen option, b the question id, c the word picked,
 * d the kind (256 an option, 257 a word).
 */
public class ListenSelectedItem {
    public int a = -1;
    public String b;
    public String c;
    public int d;
}

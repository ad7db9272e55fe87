package com.solvilix.biz.elevator.task.listen.view.item;

/**
 * One answer sent to the presenter: selectedIndex the chosen option, questionId the question id,
 * word the word picked, type the kind (256 an option, 257 a word).
 */
public class ListenSelectedItem {
    public int selectedIndex = -1;
    public String questionId;
    public String word;
    public int type;
}

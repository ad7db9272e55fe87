/*
 * Plain data holder for one note on a question: its author, its text, its praise count, and its
 * praised and vote-down flags.
 */
package com.solvilix.biz.elevator.task.note.model;

/**
 * 题目下的一条笔记
 */
public class NoteItem {
    public String id;
    public String userId;
    public String userName;
    public String avatar;
    public String content;
    public boolean isPraised;
    public int praiseNum;
    public boolean isVoteDown;
}

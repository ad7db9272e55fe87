/*
 * Holds the immutable title text that HeaderBinder shows in the header row.
 */
package com.solvilix.biz.elevator.task.summary.adapter;

/**
 * 列表上方的标题行
 */
public class HeaderItem implements SummaryItem {

    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }
}

package com.solvilix.biz.elevator.task.summary.adapter;

/**
 * 总结页列表的一行 (标题或单词)
 */
public interface SummaryItem {
}

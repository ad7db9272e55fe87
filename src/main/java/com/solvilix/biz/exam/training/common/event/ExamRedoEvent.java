package com.solvilix.biz.exam.training.common.event;

/**
 * 一部分重做了: 试卷首页要重新取完成情况
 */
public class ExamRedoEvent {
}

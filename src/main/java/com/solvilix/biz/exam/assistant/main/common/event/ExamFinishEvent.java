package com.solvilix.biz.exam.assistant.main.common.event;

/**
 * An exercise of a part has ended: the part's entrance screen closes, so back leads to the exam.
 */
public class ExamFinishEvent {
}

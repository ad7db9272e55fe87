package com.solvilix.biz.exam.assistant.main.common.writing.event;

/**
 * Posted when a writing part's grade is submitted; the model essay screen closes on it.
 */
public class WritingExamEvent {
}

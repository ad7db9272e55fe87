package com.solvilix.biz.exam.assistant.main.common;

/**
 * Posted when an exam part's state changed on the server; the exam detail reloads on it.
 */
public class ExamRefreshEvent {
}

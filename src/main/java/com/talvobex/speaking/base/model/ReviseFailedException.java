/*
 * Unchecked, with the fixed message "revise failed"; the failing answer travels in a final field
 * rather than in the message.
 */
package com.talvobex.speaking.base.model;

import com.talvobex.speaking.biz.exam.api.ExamApi;

/**
 * 服务器批改回答失败 (status 3), answer 是被批改的那条回答
 */
public class ReviseFailedException extends RuntimeException {

    public final ExamApi.AnswerCookie answer;

    public ReviseFailedException(ExamApi.AnswerCookie answer) {
        super("revise failed");
        this.answer = answer;
    }
}

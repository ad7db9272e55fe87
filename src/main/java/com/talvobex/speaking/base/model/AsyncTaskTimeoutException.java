/*
 * Unchecked and holds only a message, so callers need not declare it.
 */
package com.talvobex.speaking.base.model;

/**
 * 轮询异步任务 (批改、评分、语法检查、翻译) 超过次数仍未完成
 */
public class AsyncTaskTimeoutException extends RuntimeException {

    public AsyncTaskTimeoutException(String message) {
        super(message);
    }
}

/*
 * Two possible outcomes of a single review attempt: success or failure.
 */
package com.solvilix.listen.learning.intensive.thiz.constant;

/**
 * 一次复习的结果
 */
public enum ReviewResult {
    SUCCESS,
    FAILURE
}

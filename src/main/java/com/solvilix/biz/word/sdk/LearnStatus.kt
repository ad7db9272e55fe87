package com.solvilix.biz.word.sdk

/**
 * 单词模块广播的学习状态 (广播里的 EXTRA_KEY_LEARN_STATUS)
 */
class LearnStatus(val value: String)

package com.solvilix.biz.studyroom.common.activity;

/**
 * 发了新帖或转发: 打开着的帖子页重新加载
 */
public class ReloadPostEvent {
}

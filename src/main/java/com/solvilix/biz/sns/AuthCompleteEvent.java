package com.solvilix.biz.sns;

/**
 * 网页里的第三方授权完成 (会话已同步到应用)
 */
public class AuthCompleteEvent {
}

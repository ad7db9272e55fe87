package com.solvilix.biz.common.constant;

/**
 * 发音: 美音、英音或静音
 */
public enum AudioType {
    US, UK, MUTE
}

/*
 * Holds the URL of a voice reminder sound.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 语音提醒音频
 */
public class VoiceReminderSound extends Model {
    public String voiceUrl;  // 网络地址
}

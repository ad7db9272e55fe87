/*
 * A data holder carrying only a voice URL string.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * 语音提醒素材
 */
public class VoiceReminderSound extends Model {
    public String voiceUrl;
}

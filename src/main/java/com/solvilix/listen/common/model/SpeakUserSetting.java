/*
 * Holds speaking settings as raw ints and maps the stored mode to a SpeakMode.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import com.solvilix.listen.learning.extensive.practice.speak.SpeakMode;

@Keep
public class SpeakUserSetting {
    public int mode;
    public int standardScore;

    /**
     * Matches mode against SPEAK first, then REPEAT; a value that matches neither throws
     * IllegalArgumentException with that value in the message.
     */
    public SpeakMode getSpeakMode() {
        if (this.mode == SpeakMode.SPEAK.getMode()) {
            return SpeakMode.SPEAK;
        }
        if (this.mode == SpeakMode.REPEAT.getMode()) {
            return SpeakMode.REPEAT;
        }
        throw new IllegalArgumentException("Unknown mode: " + this.mode);
    }
}

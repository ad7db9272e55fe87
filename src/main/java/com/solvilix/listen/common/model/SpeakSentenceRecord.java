/*
 * Holds one spoken sentence attempt: its sequence, score, score detail and the user's audio.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class SpeakSentenceRecord {
    public int score;
    public String scoreDetail;
    public int sequence;
    public String userAudio;
    public String userAudioKey;
}

/*
 * Holds one speaking-practice progress record: process, mode, score, user audio key and score
 * detail.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ExtensiveSpeakTrainProgress {

  public int process;

  public int mode;

  public int score;

    public String userAudioKey;

  public String scoreDetail;
}

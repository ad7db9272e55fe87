/*
 * Checked exception that keeps the cause of a playback failure together with the audio source that
 * failed, which getItem returns.
 */
package com.solvilix.biz.exam.assistant.common.media.audio;

public class AudioPlayException extends Exception {

  private AudioFileSource mItem;

  public AudioPlayException(Throwable cause, AudioFileSource item) {
    super(cause);
    this.mItem = item;
  }

  public AudioFileSource getItem() {
    return this.mItem;
  }
}

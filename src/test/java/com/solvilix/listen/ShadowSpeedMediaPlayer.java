package com.solvilix.listen;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's system player answers no playback params (on a device the native player holds
 * them), so a lesson's speed could not be set on it; this keeps the params that are set. The
 * position still follows the clock at normal speed.
 */
@Implements(MediaPlayer.class)
public class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {

  private PlaybackParams params = new PlaybackParams();

  @Implementation
  protected PlaybackParams getPlaybackParams() {
    return params;
  }

  @Implementation
  protected void setPlaybackParams(PlaybackParams params) {
    this.params = params;
  }
}

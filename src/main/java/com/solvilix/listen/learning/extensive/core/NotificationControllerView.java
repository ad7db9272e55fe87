/*
 * Maps playback callbacks onto the service's notification icon: playing shows the pause icon,
 * paused or completed shows the play icon, and progress updates are ignored.
 */
package com.solvilix.listen.learning.extensive.core;

import es.PlaybackCallback;

public class NotificationControllerView implements PlaybackCallback {

  private ExtensiveReviewService service;

  public NotificationControllerView(ExtensiveReviewService service) {
    this.service = service;
  }

  @Override public void onPlaying() {
    service.setPauseIcon();
  }

  @Override public void onPaused() {
    service.setPlayIcon();
  }

  @Override
  public void onCompleted() {
    service.showPlayIcon();
  }

  @Override
  public void onProgress(long cur, long total) {
  }
}

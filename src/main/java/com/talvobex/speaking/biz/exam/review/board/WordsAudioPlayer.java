/*
 * Plays word audio clips through a single media player, one at a time, from a FIFO queue, and
 * broadcasts idle, loading and playing states to registered listeners. enqueue starts the next
 * clip at once only when no player exists or the current one is ended, idle or prepared; otherwise
 * the clip waits until the player's stopped callback calls playNext. Every play releases the
 * previous player and builds a fresh one with its own callback, and release stops and frees the
 * player and drops all listeners.
 */
package com.talvobex.speaking.biz.exam.review.board;

import android.annotation.SuppressLint;

import com.google.renamedgson.stream.ChunkString;
import com.solvilix.tools.media.MediaPlayer;

import app.exam.speak.SpeakHost;
import logging.Logger;
import app.learntime.LearnTimeRecorder;
import app.media2.MediaSource;
import app.media2.NoOpPlayerListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WordsAudioPlayer {

  private final SpeakHost host;
  private final List<PlaybackListener> listeners = new ArrayList<>();
  private final LinkedList<PendingItem> pendingQueue = new LinkedList<>();
  private MediaPlayer player;

  public WordsAudioPlayer(SpeakHost host) {
    this.host = host;
  }

  /**
   * Maps the player's reported state to looping: states 0 to 4 turn looping off, any other value
   * turns it on, and the result is always true.
   */
  private static boolean updateBufferingState(MediaPlayer player, int state) {
    switch (state) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
        player.setLooping(false);
        break;
      default:
        player.setLooping(true);
        break;
    }
    return true;
  }

  @SuppressLint("RestrictedApi")
  private MediaPlayer createPlayer() {
    MediaPlayer player = new MediaPlayer.MediaPlayerBuilder(host.getContext()).build();
    player.setStateListener((mediaPlayer, state) -> updateBufferingState(mediaPlayer, state));
    return player;
  }

  /**
   * Takes the oldest pending item and replaces the current player with it; an empty queue leaves
   * the current player untouched.
   */
  private void playNext() {
    if (pendingQueue.isEmpty()) {
      return;
    }
    PendingItem item = pendingQueue.poll();
    if (item == null) {
      return;
    }
    play(item.text, item.source, item.speed);
  }

  private void notifyStopped(MediaSource source) {
    for (PlaybackListener listener : listeners) {
      listener.onIdle(source);
    }
  }

  private void notifyLoading(MediaSource source) {
    for (PlaybackListener listener : listeners) {
      listener.onLoading(source);
    }
  }

  private void notifyPlaying(MediaSource source) {
    for (PlaybackListener listener : listeners) {
      listener.onPlaying(source);
    }
  }

  /**
   * Pause then stop halts the current player; only when destroy is true is it also released and
   * the field cleared, so the next play builds a new one.
   */
  private synchronized void stopInternal(String reason, boolean destroy) {
    Logger.log(
        "WordsAudioPlayer", new ChunkString(256).append("stop, reason: ").append(reason).burnAfterReading());
    if (player != null) {
      player.pause();
      player.stop();
    }
    if (destroy && player != null) {
      player.release();
      player = null;
    }
  }

  public void clearQueue() {
    pendingQueue.clear();
  }

  public void enqueue(String key, MediaSource source, float speed) {
    pendingQueue.offer(new PendingItem(key, source, speed));
    // A clip arriving while the player is loading or playing stays queued; with no player, or one
    // that has ended, idled or prepared, the head of the queue plays now, which is not necessarily
    // the clip just added.
    if (player == null || player.isEnded() || player.isIdling() || player.isPrepared()) {
      playNext();
    }
  }

  public void stop(String reason) {
    stopInternal(reason, false);
  }

  /**
   * The current player is discarded rather than reused: looping off, stop, release; the new player
   * then gets the speed, a callback bound to this key and source, and last the source itself.
   * Listeners hear onLoading before the new player exists.
   */
  public void play(String key, MediaSource source, float speed) {
    if (player != null) {
      Logger.log("WordsAudioPlayer", "__reset__:" + key);
      player.setLooping(false);
      player.stop();
      player.release();
    }
    notifyLoading(source);
    player = createPlayer();
    player.setSpeed(speed);
    player.setPlayerCallback(new PlayerCallback(key, source));
    player.setItem(source);
  }

  /**
   * Adds the listener once, then tells it the current state right away: idle with null when there
   * is no player, otherwise playing, loading or idle with the current item, checked in that order.
   */
  public void addListener(PlaybackListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
    if (player == null) {
      listener.onIdle(null);
      return;
    }
    if (player.isPlaying()) {
      listener.onPlaying(player.getCurrentItem());
      return;
    }
    if (player.isLoading()) {
      listener.onLoading(player.getCurrentItem());
      return;
    }
    listener.onIdle(player.getCurrentItem());
  }

  public void release() {
    stopInternal("__release__", true);
    listeners.clear();
  }

  public void clearListeners() {
    listeners.clear();
  }

  /**
   * A removed listener receives one last onIdle(null); a null argument does nothing.
   */
  public void removeListener(PlaybackListener listener) {
    if (listener != null) {
      listeners.remove(listener);
      listener.onIdle(null);
    }
  }

  /**
   * Per-clip callback: key and source are the ones passed to play, while the callbacks' own source
   * arguments come from the player. It holds at most one learn-time timer, stopping any previous
   * timer before starting another.
   */
  private class PlayerCallback extends NoOpPlayerListener {

    private final String key;
    private final MediaSource source;
    private LearnTimeRecorder.TickTimer session;

    public PlayerCallback(String key, MediaSource source) {
      this.key = key;
      this.source = source;
    }

    @Override
    public void onPrepared(MediaSource source) {
      notifyStopped(source);
    }

    @Override
    public void onCompleted(MediaSource source) {
      if (session != null) {
        session.stop();
        session = null;
      }
      LearnTimeRecorder recorder = host.getLoader();
      // A timer keyed by the clip key starts only when the host supplies a recorder; without one
      // no time is recorded.
      session = recorder != null ? recorder.createTimer(host.getContext(), key) : null;
      notifyPlaying(source);
    }

    @Override
    public void onStopped(MediaSource source) {
      if (session != null) {
        session.stop();
        session = null;
      }
      notifyStopped(source);
      // After stopping the timer and reporting idle, the queue advances to the next pending clip,
      // if any.
      playNext();
    }

    @Override
    public void onError(Throwable throwable) {
      // Errors report idle for the clip given to play but do not advance the queue.
      notifyStopped(source);
    }
  }

  public interface PlaybackListener {

    void onIdle(MediaSource source);

    void onLoading(MediaSource source);

    void onPlaying(MediaSource source);
  }

  private static class PendingItem {

    private final String text;
    private final MediaSource source;
    private final float speed;

    public PendingItem(String text, MediaSource source, float speed) {
      this.text = text;
      this.source = source;
      this.speed = speed;
    }
  }
}

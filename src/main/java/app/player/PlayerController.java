/*
 * Wraps one MediaPlayer at a time and turns its callbacks into PlayerListener events. load
 * releases any current player, creates and prepares a new one, and reports the item. Once
 * prepared, the player is paused, so playback starts only when play resumes it. Stop and error
 * release the player and clear the field; after that, isIdle is true and play, pause and seek do
 * nothing until the next load.
 */
package app.player;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

import app.media2.MediaSource;
import app.media2.NoOpPlayerListener;

public class PlayerController {

  private Context context;

  private MediaPlayer player;

  private PlayerListener listener;

  //region notify
  private void notifyStart() {
    // The listener is read into a local once, so a setListener call between the null check and the
    // call cannot cause a NullPointerException.
    PlayerListener listener = this.listener;
    if (listener != null) {
      listener.onStart();
    }
  }

  private void notifyFinish() {
    PlayerListener listener = this.listener;
    if (listener != null) {
      listener.onFinish();
    }
  }

  private void notifyPause() {
    PlayerListener listener = this.listener;
    if (listener != null) {
      listener.onPause();
    }
  }

  private void notifySeek(long current, long total) {
    PlayerListener listener = this.listener;
    if (listener != null) {
      listener.onSeek(current, total);
    }
  }

  private void notifyItemChanged(MediaSource item) {
    PlayerListener listener = this.listener;
    if (listener != null) {
      listener.onItemChanged(item);
    }
  }
  //endregion

  public PlayerController(Context context) {
    this.context = context;
  }

  public boolean isPlaying() {
    MediaPlayer player = this.player;
    if (player == null) return false;
    // Reports whether the player is playing.
    return player.isPlaying();
  }

  public boolean isPaused() {
    MediaPlayer player = this.player;
    if (player == null) return false;
    // MediaPlayer.isPrepared() reports the player's paused state.
    return player.isPrepared();
  }

  /**
   * True before the first load and after release, stop or error.
   */
  public boolean isIdle() {
    return player == null;
  }

  public void play() {
    MediaPlayer player = this.player;
    if (player == null) return;
    player.resume();
  }

  public void load(MediaSource item) {
    MediaPlayer player = this.player;
    // release 掉之前的 player
    if (player != null) {
      // The old player is released before it is replaced, so the controller never holds two
      // players.
      player.release();
    }
    // 创建新的 player
    player = new MediaPlayer(context);
    this.player = player;

    player.prepare(item, new NoOpPlayerListener() {

      @Override
      public void onPrepared(MediaSource item) {
        // Reads the field at callback time, so it acts on whichever player is current, or on
        // nothing if the player was released.
        MediaPlayer player = PlayerController.this.player;
        if (player != null) {
          player.pause();
        }
        notifyPause();
      }

      @Override
      public void onCompleted(MediaSource item) {
        // Completion reports the finished item through onItemChanged; onFinish comes only from
        // onStopped.
        notifyItemChanged(item);
      }

      @Override
      public void onStopped(MediaSource item) {
        MediaPlayer player = PlayerController.this.player;
        if (player != null) {
          player.release();
          PlayerController.this.player = null;
        }
        notifyFinish();
      }

      @Override
      public void onError(Throwable e) {
        // Clearing the field makes isIdle true, and later play, pause or seek calls are ignored.
        MediaPlayer player = PlayerController.this.player;
        if (player != null) {
          player.release();
          PlayerController.this.player = null;
        }
        notifyStart();
      }

      @Override
      public void onSeek(long current, long total) {
        notifySeek(current, total);
      }
    });
    // Fires synchronously before preparation finishes, with the loaded item.
    notifyItemChanged(item);
  }

  public void release() {
    MediaPlayer player = this.player;
    if (player != null) {
      player.release();
      this.player = null;
    }
  }

  public void pause() {
    MediaPlayer player = this.player;
    if (player != null) {
      player.pause();
    }
  }

  public void seek(int progress) {
    MediaPlayer player = this.player;
    if (player == null) return;
    player.seek(progress);
  }

  /**
   * May be null; every notify helper checks before calling it.
   */
  public void setListener(PlayerListener listener) {
    this.listener = listener;
  }

  public interface PlayerListener {

    void onStart();

    void onItemChanged(MediaSource item);

    void onFinish();

    void onPause();

    void onSeek(long current, long total);
  }
}

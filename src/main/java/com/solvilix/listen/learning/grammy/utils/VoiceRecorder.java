/*
 * Wraps one AudioRecorder that always writes to the same file and reports to a single
 * RecordCallback. start stores the callback, calls onStart at once and begins recording. Volume
 * updates from the recorder are stored and posted to the main thread. When recording finishes or
 * ends, the last volume decides between onTooShort and onStop.
 */
package com.solvilix.listen.learning.grammy.utils;

import com.solvilix.biz.common.utils.StorageUtils;

import audio.AudioRecorder;
import rx.functions.Action0;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;

public class VoiceRecorder {

  public interface RecordCallback {

    void onStart();

    void onTooShort();

    void onStop();

    void onVolume(double volume);
  }

  /**
   * Eager shared instance used by RecordUploader, although the public constructor allows more
   * instances.
   */
  private static final VoiceRecorder INSTANCE = new VoiceRecorder();

  public static VoiceRecorder getInstance() {
    return INSTANCE;
  }

  private final AudioRecorder recorder;
  private final String filePath;
  /**
   * Last volume from the recorder, written by its listener and read by the posted actions.
   */
  private double volume;
  private RecordCallback callback;

  //作用：录音组件的正在录音状态
  private boolean recording;

  private final Action0 volumeUpdater = new Action0() {

    @Override
    public void call() {
      if (callback != null) {
        callback.onVolume(volume);
      }
    }
  };

  /**
   * Judges only the last reported volume: below 0.5 it calls onTooShort, otherwise onStop.
   */
  private final Action0 levelChecker = new Action0() {

    @Override
    public void call() {
      if (callback == null) {
        return;
      }
      if (volume < 0.5) {
        callback.onTooShort();
      } else {
        callback.onStop();
      }
    }
  };

  private final AudioRecorder.Listener recorderListener = new AudioRecorder.Listener() {

    @Override
    public void onFinish() {
      setRecording(false);
      AndroidSchedulers.mainThread().createWorker().schedule(levelChecker);
    }

    @Override
    public void onStopRequested() {
      recorder.stop();
    }

    @Override
    public void onValueChanged(double volume) {
      VoiceRecorder.this.volume = volume;
      AndroidSchedulers.mainThread().createWorker().schedule(volumeUpdater);
    }

    @Override
    public void onEnd() {
      setRecording(false);
      AndroidSchedulers.mainThread().createWorker().schedule(levelChecker);
    }

    @Override
    public void onStopNeeded() {
      recorder.stop();
    }
  };

  public VoiceRecorder() {
    recorder = new AudioRecorder();
    // Every recording overwrites sound.aac in the same storage directory.
    filePath = new File(StorageUtils.getStorageDir(8, "grammy"), "sound.aac").getAbsolutePath();
    recording = false;
  }

  private synchronized void setRecording(boolean state) {
    recording = state;
  }

  public String getFilePath() {
    return filePath;
  }

  /**
   * Clearing the callback stops later posted updates from reaching it.
   */
  public void release() {
    recorder.release();
    callback = null;
  }

  public void start(RecordCallback callback) {
    this.callback = callback;
    if (callback != null) {
      callback.onStart();
    }
    setRecording(true);
    recorder.start(filePath, recorderListener);
  }

  public void stop() {
    recorder.stop();
  }
}

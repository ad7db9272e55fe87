/*
 * Records mono AAC audio from the microphone into a file through one MediaRecorder, and reports
 * start, stop and errors to a single RecorderCallback. The recording flag guards every transition:
 * startRecording ignores calls while it is set, and stop or cancel act only while it is set. A
 * fresh MediaRecorder is built on each start after the old one is released. release tears
 * everything down and also drops the listener, so setListener must be called again before the next
 * recording if callbacks are wanted.
 */
package com.solvilix.biz.web.handler.audio.record;

import android.media.MediaRecorder;

import androidx.annotation.Keep;

import logging.Logger;

import java.io.File;

public class AudioRecorder {
  private MediaRecorder recorder;
  private File outputFile;
  private RecorderCallback listener;

  /**
   * Set only after prepare and start both succeed. It is cleared by stop, cancel, release, a
   * failed start and recorder errors.
   */
  private boolean recording = false;
  private final int sampleRate;

  public AudioRecorder(int sampleRate) {
    this.sampleRate = sampleRate;
  }

  /**
   * Runs from MediaRecorder's error listener. It clears the flag but keeps the recorder, which the
   * next start or release frees.
   */
  private void onRecorderError(MediaRecorder mediaRecorder, int what, int extra) {
    Logger.logError("AudioRecorder", "MediaRecorder error: " + what + ", " + extra);
    recording = false;
    if (listener != null) {
      listener.onError("MediaRecorder error: " + what + ", " + extra);
    }
  }

  /**
   * Stops without calling onStop and deletes the partial file. If stop throws, the file is left in
   * place, but finally still clears the flag.
   */
  public void cancelRecording() {
    if (recorder != null && recording) {
      try {
        recorder.stop();
        if (outputFile != null && outputFile.exists()) {
          outputFile.delete();
        }
      } catch (Exception e) {
        Logger.logException("AudioRecorder","cancelRecord failed ", e);
        e.printStackTrace();
      } finally {
        recording = false;
      }
    }
  }

  public boolean isRecording() {
    return recording;
  }

  /**
   * Stop and release are tried separately, so a failed stop still lets the recorder be released.
   */
  public void release() {
    if (recorder != null) {
      try {
        if (recording) {
          recorder.stop();
        }
      } catch (Exception e) {
        Logger.logWarning("AudioRecorder","Stop MediaRecorder in release failed");
      }
      try {
        recorder.release();
      } catch (Exception e) {
        Logger.logWarning("AudioRecorder","Release MediaRecorder failed");
      }
      recorder = null;
    }

    recording = false;
    outputFile = null;
    listener = null;
  }

  public void setListener(RecorderCallback recorderListener) {
    listener = recorderListener;
  }

  public void startRecording(File file) {
    if (recording) {
      Logger.logWarning("AudioRecorder","Already recording, ignore this call");
      return;
    }

    // Any file already at the path is removed before recording begins.
    if (file.exists()) {
      file.delete();
    }

    outputFile = file;

    if (recorder != null) {
      try {
        recorder.release();
      } catch (Exception e) {
        Logger.logWarning("AudioRecorder","Release old MediaRecorder failed");
      }
    }

      // The setters run in the order MediaRecorder's state machine expects: source, then output
      // format, then encoder and file, all before prepare and start. The output is one channel at
      // 16000 bits per second and at the constructor's sampling rate.
      try {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.setAudioSamplingRate(sampleRate);
        recorder.setAudioChannels(1);
        recorder.setAudioEncodingBitRate(16000);
        recorder.setOnErrorListener((mr, what, extra) -> onRecorderError(mr, what, extra));
        recorder.prepare();
        recorder.start();
        recording = true;
        if (listener != null) {
          listener.onStart();
        }
      } catch (Exception e) {
        Logger.logException("AudioRecorder","startRecorder failed ", e);
        e.printStackTrace();
        recording = false;
        // The half-built recorder is released and nulled. Until the next successful start,
        // stopRecording and cancelRecording then do nothing.
        if (recorder != null) {
          try {
            recorder.release();
          } catch (Exception ee) {
            Logger.logWarning("AudioRecorder","Release MediaRecorder in catch failed");
          }
          recorder = null;
        }
        if (listener != null) {
          listener.onError("Start record failed: " + e.getMessage());
        }
      }
  }

  /**
   * onStop gets the path only when stop succeeds. A failed stop reports onError instead, and both
   * paths clear the flag.
   */
  public void stopRecording() {
    if (recorder != null && recording) {
      try {
        recorder.stop();
        if (listener != null) {
          listener.onStop(outputFile != null ? outputFile.getPath() : null);
        }
      } catch (Exception e) {
        Logger.logException("AudioRecorder","stopRecorder failed ", e);
        e.printStackTrace();
        if (listener != null) {
          listener.onError("Stop record failed: " + e.getMessage());
        }
      } finally {
        recording = false;
      }
    }
  }

  public interface RecorderCallback {
    void onError(String message);

    void onStart();

    void onStop(String path);
  }

  @Keep
  public static class RecorderOptions {
    public String permissionExplainMessage;
    public int sampleRate = 16000;
    public String permissionExplainTitle = "权限说明";
  }
}

/*
 * Records the microphone into an AAC ADTS file, capped at one minute. While it records, it polls
 * the peak amplitude every 100 ms on the main looper and reports it as a volume from 0 to 10.
 * start first releases any earlier recording; stop ends the current one and reports onFinish or
 * onEnd; release ends it without telling anyone. The poller keeps going only while recorder is
 * non-null, and the listener serves one recording at a time.
 */
package audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import logging.Logger;

import java.io.File;

/**
 * 录音到文件 (AAC), 录音中每 100 ms 报一次音量 (0-10, 取最大振幅)
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    private static final long VOLUME_INTERVAL_MS = 100;
    /**
     * That is 60 s. When it is reached, the info listener asks the caller to stop instead of
     * stopping by itself.
     */
    private static final int MAX_DURATION_MS = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private Listener listener;

    private final Runnable volumePoller = new Runnable() {
        @Override
        public void run() {
            // Ends the polling loop once the recorder has been released.
            if (recorder == null) {
                return;
            }
            if (listener != null) {
                // getMaxAmplitude peaks at 32767, so dividing by 3276.7 maps it to 0-10; for
                // example, 16384 gives about 5.0. The value is the peak since the previous call,
                // which here covers the last 100 ms.
                listener.onValueChanged(recorder.getMaxAmplitude() / 3276.7);
            }
            handler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    public void start(String filePath, Listener listener) {
        // release clears listener, so the new listener has to be set after this call.
        release();
        this.listener = listener;
        File file = new File(filePath);
        // Creates any missing folders; a bare file name has no parent and skips this step.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.setOnInfoListener((mr, what, extra) -> {
                // 录满时长: 请使用方停止
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && this.listener != null) {
                    this.listener.onStopNeeded();
                }
            });
            recorder.setOnErrorListener((mr, what, extra) -> {
                Logger.logError(TAG, "MediaRecorder error: " + what + ", " + extra);
                if (this.listener != null) {
                    this.listener.onStopRequested();
                }
            });
            recorder.prepare();
            recorder.start();
            // The first volume report comes 100 ms after the recording starts.
            handler.postDelayed(volumePoller, VOLUME_INTERVAL_MS);
        } catch (Exception e) {
            Logger.logException(TAG, "start record failed", e);
            // Dropping the half-built recorder makes a later stop find no recording and return at
            // once.
            releaseRecorder();
            if (listener != null) {
                listener.onEnd();
            }
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        // The poller is removed before stopping, so no amplitude read runs against a stopped
        // recorder.
        handler.removeCallbacks(volumePoller);
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            Logger.logException(TAG, "stop record failed", e);
            // MediaRecorder.stop throws when no valid data was recorded, for example when stop
            // comes right after start, and this case is reported as onEnd.
            stopped = false;
        }
        releaseRecorder();
        if (listener != null) {
            if (stopped) {
                listener.onFinish();
            } else {
                listener.onEnd();
            }
        }
    }

    public void release() {
        handler.removeCallbacks(volumePoller);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                Logger.logWarning(TAG, "stop in release failed");
            }
            releaseRecorder();
        }
        // Once released, the old listener gets no more callbacks, including late info or error
        // events.
        listener = null;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public interface Listener {

        /**
         * 正常停止, 文件已写完
         */
        void onFinish();

        /**
         * 录音出错, 请使用方停止
         */
        void onStopRequested();

        void onValueChanged(double volume);

        /**
         * 没能录下 (开始或停止失败)
         */
        void onEnd();

        /**
         * 录满最长时长, 请使用方停止
         */
        void onStopNeeded();
    }
}

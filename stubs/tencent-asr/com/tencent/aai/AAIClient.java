/* Stand-in for the Tencent Cloud real-time speech recognition (AAI) SDK's AAIClient: the members
   this app calls. There is no recognition service and no microphone here, so a request fails at
   once, unless the system property speech.heard holds what the user says (a test sets it, or the
   start command's -Dspeech.heard=...): then the request records two seconds of silence as the
   answer and, once stopped, recognizes that text. */
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;

public class AAIClient {
    private static final int SAMPLE_RATE = 16000;

    private AudioRecognizeRequest request;
    private AudioRecognizeResultListener resultListener;
    private AudioRecognizeStateListener stateListener;
    private String heard;

    public AAIClient(Context context, int appid, int projectId, String secretId, String secretKey) {
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener,
                                    AudioRecognizeConfiguration configuration) {
        String heard = System.getProperty("speech.heard");
        if (heard == null || heard.isEmpty()) {
            if (resultListener != null) {
                resultListener.onFailure(request, new ClientException("no speech recognition service"), null, null);
            }
            return;
        }
        this.request = request;
        this.resultListener = resultListener;
        this.stateListener = stateListener;
        this.heard = heard;
        stateListener.onStartRecord(request);
        short[] silence = new short[SAMPLE_RATE * 2];
        stateListener.onNextAudioData(silence, silence.length);
    }

    public void stopAudioRecognize() {
        if (request == null) {
            return;
        }
        AudioRecognizeRequest stopped = request;
        request = null;
        stateListener.onStopRecord(stopped);
        resultListener.onSuccess(stopped, heard);
    }

    public void cancelAudioRecognize() {
        if (request != null) {
            stateListener.onStopRecord(request);
            request = null;
        }
    }

    public void release() {
        request = null;
    }
}

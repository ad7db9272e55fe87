/* Stand-in for the Tencent Cloud real-time speech recognition (AAI) SDK's AAIClient: the members
   this app calls; there is no recognition service here, so every request fails at once and nothing
   is recorded. */
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;

public class AAIClient {

    public AAIClient(Context context, int appid, int projectId, String secretId, String secretKey) {
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener,
                                    AudioRecognizeConfiguration configuration) {
        if (resultListener != null) {
            resultListener.onFailure(request, new ClientException("no speech recognition service"), null, null);
        }
    }

    public void stopAudioRecognize() {
    }

    public void cancelAudioRecognize() {
    }

    public void release() {
    }
}

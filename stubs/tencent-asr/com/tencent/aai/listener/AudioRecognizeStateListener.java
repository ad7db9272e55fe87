/* Stand-in for the Tencent Cloud speech recognition (AAI) SDK's AudioRecognizeStateListener: the
   recording callbacks this app implements. */
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {

    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    void onNextAudioData(short[] audioData, int readBufferLength);

    void onSilentDetectTimeOut();
}

/* Stand-in for the Tencent Cloud speech recognition (AAI) SDK's AudioRecognizeConfiguration: the
   builder this app fills; no service reads the settings, so they are not kept. */
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {

    private AudioRecognizeConfiguration() {
    }

    public static class Builder {

        public Builder setSilentDetectTimeOut(boolean silentDetectTimeOut) {
            return this;
        }

        public Builder setSilentDetectTimeOutAutoStop(boolean autoStop) {
            return this;
        }

        public Builder audioFlowSilenceTimeOut(int timeOutMs) {
            return this;
        }

        public Builder minVolumeCallbackTime(int timeMs) {
            return this;
        }

        public Builder isCompress(boolean compress) {
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration();
        }
    }
}

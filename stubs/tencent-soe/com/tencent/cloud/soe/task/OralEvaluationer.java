/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's OralEvaluationer: the recorder its task
   manager builds; nothing records here, so the settings are not kept. */
package com.tencent.cloud.soe.task;

import com.tencent.cloud.soe.audio.data.TAIPcmDataSource;

public class OralEvaluationer {

    private OralEvaluationer() {
    }

    public static class Builder {

        public Builder minVolumeCallbackTime(int timeMs) {
            return this;
        }

        public Builder silentDetectTimeOut(boolean silentDetectTimeOut) {
            return this;
        }

        public Builder sliceTime(int sliceTimeMs) {
            return this;
        }

        public Builder setSilentDetectTimeOutAutoStop(boolean autoStop) {
            return this;
        }

        public Builder setVadDBThreshold(int threshold) {
            return this;
        }

        public Builder setVadInerval(long intervalMs) {
            return this;
        }

        public Builder pcmAudioDataSource(TAIPcmDataSource dataSource) {
            return this;
        }

        public OralEvaluationer build() {
            return new OralEvaluationer();
        }
    }
}

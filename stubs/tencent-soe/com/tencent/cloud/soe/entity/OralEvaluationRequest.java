/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's OralEvaluationRequest: one evaluation
   and the audio source it reads. */
package com.tencent.cloud.soe.entity;

import com.tencent.cloud.soe.audio.data.TAIPcmDataSource;

public class OralEvaluationRequest {
    private final TAIPcmDataSource pcmAudioDataSource;

    public OralEvaluationRequest(TAIPcmDataSource pcmAudioDataSource) {
        this.pcmAudioDataSource = pcmAudioDataSource;
    }

    public TAIPcmDataSource getPcmAudioDataSource() {
        return pcmAudioDataSource;
    }
}

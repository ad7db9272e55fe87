/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's OralEvaluationStateListener: the
   recording callbacks this app implements. */
package com.tencent.cloud.soe.listener;

import com.tencent.cloud.soe.entity.OralEvaluationRequest;

public interface OralEvaluationStateListener {

    void onStartRecord(OralEvaluationRequest request);

    void onStopRecord(OralEvaluationRequest request);

    void onAudioData(short[] audioData, int length);
}

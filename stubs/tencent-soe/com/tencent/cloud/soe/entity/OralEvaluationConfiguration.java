/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's OralEvaluationConfiguration: the
   recording settings the SDK's task manager reads. */
package com.tencent.cloud.soe.entity;

public class OralEvaluationConfiguration {
    private int minVolumeCallbackTime;
    private boolean silentDetectTimeOut;
    private int sliceTime;
    private boolean silentDetectTimeOutAutoStop;
    private int vadDBThreshold;
    private long vadInterval;

    public int getMinVolumeCallbackTime() {
        return minVolumeCallbackTime;
    }

    public boolean getSilentDetectTimeOut() {
        return silentDetectTimeOut;
    }

    public int getSliceTime() {
        return sliceTime;
    }

    public boolean isSilentDetectTimeOutAutoStop() {
        return silentDetectTimeOutAutoStop;
    }

    public int getVadDBThreshold() {
        return vadDBThreshold;
    }

    public long getVadInterval() {
        return vadInterval;
    }
}

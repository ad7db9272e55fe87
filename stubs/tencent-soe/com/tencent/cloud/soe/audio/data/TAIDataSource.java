/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's TAIDataSource: the microphone source a
   configuration names; nothing records here. */
package com.tencent.cloud.soe.audio.data;

public class TAIDataSource implements TAIPcmDataSource {

    public TAIDataSource(boolean saveAudioRecordFiles) {
    }
}

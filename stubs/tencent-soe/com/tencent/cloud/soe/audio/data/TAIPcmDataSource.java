/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's TAIPcmDataSource: a source of PCM
   audio for an evaluation. */
package com.tencent.cloud.soe.audio.data;

public interface TAIPcmDataSource {
}

/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's ClientExceptionType: the kinds of
   client-side failure this app and this stand-in name. */
package com.tencent.cloud.soe.entity;

public enum ClientExceptionType {
    AUDIO_EVALUTION_REQUEST_NULL,
    AUDIO_SOURCE_DATA_NULL,
    ORAL_EVALUATION_CANCEL,
    /** Used by this stand-in: there is no evaluation service to reach. */
    SERVICE_UNAVAILABLE
}

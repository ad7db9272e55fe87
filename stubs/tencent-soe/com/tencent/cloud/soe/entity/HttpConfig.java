/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's HttpConfig: the timeouts, in
   milliseconds, the SDK's task manager reads. */
package com.tencent.cloud.soe.entity;

public class HttpConfig {
    private int httpConnectTimeout;
    private int httpWriteTimeout;

    public int getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    public int getHttpWriteTimeout() {
        return httpWriteTimeout;
    }
}

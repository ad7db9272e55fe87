/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's TAIConfig: the builder this app fills;
   no service reads the settings, so they are not kept. */
package com.tencent.cloud.soe.entity;

import com.tencent.cloud.soe.audio.data.TAIDataSource;

import java.util.Map;

public class TAIConfig {

    private TAIConfig() {
    }

    public static class Builder {

        public Builder appID(String appID) {
            return this;
        }

        public Builder secretID(String secretID) {
            return this;
        }

        public Builder secretKey(String secretKey) {
            return this;
        }

        public Builder token(String token) {
            return this;
        }

        public Builder apiParams(Map<String, Object> apiParams) {
            return this;
        }

        public Builder dataSource(TAIDataSource dataSource) {
            return this;
        }

        public Builder enableVAD(boolean enable) {
            return this;
        }

        public Builder vadInterval(long intervalMs) {
            return this;
        }

        public Builder vadDBThreshold(int threshold) {
            return this;
        }

        public Builder stopOnVadDetected(boolean stop) {
            return this;
        }

        public TAIConfig build() {
            return new TAIConfig();
        }
    }
}

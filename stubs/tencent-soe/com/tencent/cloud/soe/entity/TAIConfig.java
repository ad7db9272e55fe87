/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's TAIConfig: the builder this app fills;
   only the evaluation's parameters are kept (the stand-in controller reads the reference text). */
package com.tencent.cloud.soe.entity;

import com.tencent.cloud.soe.audio.data.TAIDataSource;

import java.util.Map;

/**
 * getApiParams() returns the very map passed to the builder's apiParams(), not a copy, or null
 * when apiParams() was never called.
 */
public class TAIConfig {
    private final Map<String, Object> apiParams;

    private TAIConfig(Map<String, Object> apiParams) {
        this.apiParams = apiParams;
    }

    public Map<String, Object> getApiParams() {
        return apiParams;
    }

    public static class Builder {
        private Map<String, Object> apiParams;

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
            this.apiParams = apiParams;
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
            return new TAIConfig(apiParams);
        }
    }
}

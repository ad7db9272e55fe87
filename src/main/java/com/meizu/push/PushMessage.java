/*
 * Carries four push identifiers as strings and turns them into query parameters through
 * ParamBuilder. Instances come from Builder.build(), which hands the builder to the constructor,
 * where each value is normalised once; there are no setters, so fields change only by building a
 * new instance.
 */
package com.meizu.push;

import android.text.TextUtils;

import app.params.ParamBuilder;

public class PushMessage {
    private String taskId;
    private String seqId;
    private String pushTimestamp;
    private String deviceId;
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Leaves all four fields null, so getters return null and toQueryString passes null values,
     * unlike instances made from a Builder.
     */
    public PushMessage() {}

    public PushMessage(Builder builder) {
        // TextUtils.isEmpty is true for null and "", so unset fields become ""; a builder with
        // only setTaskId("t1") gives seqId, pushTimestamp and deviceId of "".
        this.taskId = TextUtils.isEmpty(builder.taskId) ? "" : builder.taskId;
        this.seqId = TextUtils.isEmpty(builder.seqId) ? "" : builder.seqId;
        this.pushTimestamp = TextUtils.isEmpty(builder.pushTimestamp) ? "" : builder.pushTimestamp;
        this.deviceId = TextUtils.isEmpty(builder.deviceId) ? "" : builder.deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPushTimestamp() {
        return pushTimestamp;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String toQueryString() {
        ParamBuilder pb = new ParamBuilder();
        pb.add("task_id", taskId);
        pb.add("seq_id", seqId);
        pb.add("push_timestamp", pushTimestamp);
        pb.add("device_id", deviceId);
        return pb.toString();
    }

    public static class Builder {
        private String taskId;
        private String seqId;
        private String pushTimestamp;
        private String deviceId;

        /**
         * Each call makes a new PushMessage from the builder's current values, so one builder can
         * be reused.
         */
        public PushMessage build() {
            return new PushMessage(this);
        }

        public Builder setPushTimestamp(String pushTimestamp) {
            this.pushTimestamp = pushTimestamp;
            return this;
        }

        public Builder setSeqId(String seqId) {
            this.seqId = seqId;
            return this;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
    }
}

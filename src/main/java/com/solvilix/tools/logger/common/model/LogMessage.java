package com.solvilix.tools.logger.common.model;

import com.solvilix.base.http.Model;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One trace log entry waiting for upload: its topic (type), its fields, when it was made, an id
 * that tells copies apart, and how many times an upload has tried it.
 */
public class LogMessage extends Model {

    private static final AtomicLong COUNTER = new AtomicLong();

    private String type;
    private Map<String, Object> info = new HashMap<>();
    private long createTime;
    private long increaseId;
    private String uniqueId;
    private int sentTimes;

    public LogMessage(String type, Map<String, Object> infoData) {
        this.type = type;
        this.createTime = System.currentTimeMillis();
        // Orders messages made in the same millisecond.
        this.increaseId = COUNTER.incrementAndGet();
        this.uniqueId = UUID.randomUUID().toString();
        info.putAll(infoData);
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getInfoData() {
        return info;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getIncreaseId() {
        return increaseId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getSentTimes() {
        return sentTimes;
    }

    public void increaseSentTimes() {
        sentTimes++;
    }
}

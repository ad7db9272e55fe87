/*
 * Carries one log event: a type, an urgency flag, info entries, a creation time and a uniqueId
 * that alone decides equality.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class LogMessage extends Model {

    private String type;
    private Map<String, Object> info = new HashMap<>();
    private boolean urgency;

    private long createTime;
    private String uniqueId;

    /**
     * Stamps createTime with the current epoch milliseconds and copies the entries of infoData
     * into its own map, so later changes to the caller's map do not show here; a null infoData
     * makes putAll throw NullPointerException.
     */
    public LogMessage(String type, boolean urgency, Map<String, Object> infoData) {
        this.createTime = System.currentTimeMillis();
        this.type = type;
        this.urgency = urgency;
        info.putAll(infoData);
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the internal map itself, so edits through it change this message.
     */
    public Map<String, Object> getInfoData() {
        return info;
    }

    public boolean isUrgency() {
        return urgency;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * hashCode is derived from uniqueId, matching equals.
     */
    @Override
    public boolean equals(Object o) {
        // StringUtils.equals treats two null ids as equal, so all messages without a uniqueId
        // equal each other; set uniqueId before adding a message to a hash-based set or map.
        return o instanceof LogMessage && StringUtils.equals(this.uniqueId, ((LogMessage) o).getUniqueId());
    }

    @Override
    public int hashCode() {
        return uniqueId == null ? 0 : uniqueId.hashCode();
    }
}

package com.solvilix.tools.logger.event;

import org.json.JSONObject;

/**
 * A custom analytics event: its name and its properties.
 */
public class LogEvent {

    private final String name;

    private final JSONObject properties;

    public LogEvent(String name, JSONObject properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public JSONObject getProperties() {
        return properties;
    }
}

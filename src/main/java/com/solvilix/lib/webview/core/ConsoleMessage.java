/*
 * An immutable record of a page's console message: its text, its level and optionally the script
 * that wrote it. The two-argument constructor leaves sourceId null, so callers of sourceId() must
 * allow for null.
 */
package com.solvilix.lib.webview.core;

/**
 * A console message written by a page.
 */
public class ConsoleMessage {

    public enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    private final String message;
    private final MessageLevel messageLevel;
    private final String sourceId;

    public ConsoleMessage(String message, MessageLevel messageLevel) {
        this(message, messageLevel, null);
    }

    /** sourceId: the script that wrote the message. */
    public ConsoleMessage(String message, MessageLevel messageLevel, String sourceId) {
        this.message = message;
        this.messageLevel = messageLevel;
        this.sourceId = sourceId;
    }

    public String sourceId() {
        return sourceId;
    }

    public String message() {
        return message;
    }

    public MessageLevel messageLevel() {
        return messageLevel;
    }
}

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

    public ConsoleMessage(String message, MessageLevel messageLevel) {
        this.message = message;
        this.messageLevel = messageLevel;
    }

    public String message() {
        return message;
    }

    public MessageLevel messageLevel() {
        return messageLevel;
    }
}

/*
 * Subtitle display modes, each carrying the int code that MediaWidget's applySubtitleMode switches
 * on: ALL 0, EN 1, CN 2, NONE 3.
 */
package com.solvilix.listen.learning.extensive.review.widget;

public enum Mode {
    ALL("ALL", 0), EN("EN", 1), CN("CN", 2), NONE("NONE", 3);

    public final int mode;
    public final String name;

    Mode(String name, int mode) {
        this.mode = mode;
        this.name = name;
    }
}

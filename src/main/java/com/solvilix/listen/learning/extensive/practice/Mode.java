/*
 * Enumerates the three practice modes, each carrying its own int code.
 */
package com.solvilix.listen.learning.extensive.practice;

public enum Mode {
    SCRATCH(1),
    CHOICE(2),
    SPELL(4);

    public final int mode;

    Mode(int mode) {
        this.mode = mode;
    }
}

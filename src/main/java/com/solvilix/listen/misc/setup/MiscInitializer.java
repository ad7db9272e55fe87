package com.solvilix.listen.misc.setup;

/**
 * Start-up hook of the misc screens. Nothing of them in this build needs setting up at start.
 */
public class MiscInitializer {

    public static void init() {
    }
}

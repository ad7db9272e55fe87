package com.solvilix.tools.media;

import android.app.Application;

/**
 * Start-up hook of the media player. Nothing of the player in this build needs setting up before
 * its first use.
 */
public class MediaInitializer {

    public static void init(Application application) {
    }
}

package app.lifecycle;

import app.media.MediaLog;

/**
 * Counts the players released in this process, for the media log.
 */
public class PlayerLifecycle {

    private static int releasedCount;

    public static synchronized void onPlayerReleased() {
        releasedCount++;
        MediaLog.logInfo("player released, released players: " + releasedCount);
    }
}

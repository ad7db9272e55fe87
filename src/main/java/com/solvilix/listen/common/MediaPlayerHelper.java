/*
 * Creates the listening media player and reads the cached A/B test plan that switches between the
 * "media3" and "old" player paths. createListenPlayer calls isUsingMedia3 but uses the result only
 * to turn on player logging.
 */
package com.solvilix.listen.common;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

import app.abtest.AbTestUtils;
import app.player3.PlayerUtils;

public class MediaPlayerHelper {

    public static MediaPlayer createListenPlayer(Context context) {
        // The decode flag, autoPlay off and the fixed cache name apply to every player, whichever
        // plan is cached.
        boolean useMedia3 = isUsingMedia3(context);
        // The user's decode setting picks the backend, as for MediaPlayer(Context).
        return new MediaPlayer.MediaPlayerBuilder(context)
                .setDecodeMode(PlayerUtils.resolveDecodeFlag(context))
                .setAutoPlay(false)
                .setLogEnabled(useMedia3)
                .setCacheName("ListenMediaPlayer")
                .build();
    }

    public static void clearPlayerConfig(Context context) {
        // Starts a load of the plan under the same key that isUsingMedia3 reads, so players
        // created later follow the loaded plan.
        AbTestUtils.loadPlan(context, "gjjfz");
    }

    public static boolean isUsingMedia3(Context context) {
        // 未缓存时默认为 "old"
        return AbTestUtils.getCachedPlan(context, "gjjfz", "old")
                .equals("media3");
    }
}

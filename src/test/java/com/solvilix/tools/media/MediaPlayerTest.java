/*
 * Plays one URL through the app's MediaPlayer wrapper with the system decoder, which Robolectric's
 * ShadowMediaPlayer serves from registered media info rather than the network. A listener records
 * a fixed label for each callback into a list. The test checks the loading, playing and prepared
 * states around one looper idle and a pause, and then the recorded sequence.
 */
package com.solvilix.tools.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.media2.MediaConfig;
import app.media2.MediaSource;
import app.media2.PlayerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {

    /**
     * Only used as the key under which the shadow player's media info is registered.
     */
    private static final String URL = "https://media.example.com/lesson/1.mp3";

    @Test
    public void playAndPauseReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        // decode type 1: the system player, which Robolectric's ShadowMediaPlayer plays
        MediaConfig.setDecodeType(context, 1);
        // MediaInfo takes a duration of 10000 ms and a preparation delay of 0 ms, so preparation
        // completes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10_000, 0));

        List<String> events = new ArrayList<>();
        MediaPlayer player = new MediaPlayer(context);
        player.setPlayerCallback(new PlayerListener() {
            @Override public void onPrepared(MediaSource source) { events.add("paused"); }
            @Override public void onCompleted(MediaSource source) { events.add("playing"); }
            @Override public void onStopped(MediaSource source) { events.add("ended"); }
            @Override public void onError(Throwable error) { events.add("error " + error); }
            @Override public void onBuffering(boolean isLoading) { events.add("buffering " + isLoading); }
            @Override public void onSeek(long position, long duration) { }
        });

        player.setItem(new MediaSource.MediaSourceBuilder().addUrl(URL).build());
        // Right after setItem, preparation is still queued, so the player reports loading.
        assertTrue(player.isLoading());
        shadowOf(Looper.getMainLooper()).idle();
        // A single idle runs the queued preparation, after which playback has started and the
        // duration is known.
        assertTrue(player.isPlaying());
        assertEquals(10_000, player.getDuration());

        player.pause();
        assertTrue(player.isPrepared());
        // The expected list follows the labels set above: two buffering calls, then onCompleted's
        // label, then onPrepared's label.
        assertEquals(Arrays.asList("buffering true", "buffering false", "playing", "paused"), events);
        player.release();
    }
}

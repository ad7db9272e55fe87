/*
 * Plays a zero-length temporary file through AudioPlayerController and records, from inside the
 * completion callback, whether the controller already reports itself released. The pause, resume
 * and seek calls that follow must leave it released and not playing.
 */
package app.audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.biz.base.media.audio.player.AudioData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A local audio played to its end (an empty file ends at once) releases the controller's player
 * before the listener hears of the end; pause, resume and seek then do nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerControllerTest {

    @Test
    public void anAudioPlayedToItsEndReleasesThePlayerBeforeTheListenerHearsOfIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The empty file lives in the app cache, so completion fires without any real audio to
        // decode.
        File empty = File.createTempFile("word", ".mp3", app.getCacheDir());
        final AudioPlayerController controller = new AudioPlayerController(app);
        final List<Boolean> releasedAtEnd = new ArrayList<>();
        // The listener is registered before play, and completion is already recorded by the time
        // play returns, with no looper step in between.
        controller.setListener(listener -> {
            listener.onComplete(data -> {
                // Records isReleased at the moment of completion; a false here means the player
                // was freed only after the listener ran.
                releasedAtEnd.add(controller.isReleased());
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });

        controller.play(new AudioData("words", "word.mp3", Collections.<String>emptyList(), "", empty));
        assertEquals(Collections.singletonList(true), releasedAtEnd);
        // These calls on a released controller must not reopen the player or start playback.
        controller.pause();
        controller.resume();
        controller.seekTo(1000L);
        assertTrue(controller.isReleased());
        assertFalse(controller.isPlaying());
    }
}

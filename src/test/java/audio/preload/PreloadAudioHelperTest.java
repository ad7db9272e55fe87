/*
 * Serves one audio file from a stub server, then asks the preload helper to fetch two entries into
 * the "exam" module. One entry lists a missing URL before the good one; the other has a blank key.
 * The cache is polled by key until the file appears, and its bytes are compared with what was
 * served. A second preload into a blank module must leave its key uncached.
 */
package audio.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import kotlin.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pre-loading downloads each audio into its module's cache under its key (a source that fails is
 * passed over for the next one), and the cached file is found again by that key; a blank module
 * downloads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadAudioHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadsEachAudioIntoTheModulesCache() throws Exception {
        // Only a1.mp3 gets a response file; missing.mp3 has none, so that request fails and the
        // next source is tried.
        File answer = new File(folder.getRoot(), "GET/audio/a1.mp3.json");
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), "AUDIO1".getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(folder.getRoot());
        String base = server.start();
        Context app = RuntimeEnvironment.getApplication();
        try {
            // Nothing is cached under a1 before the preload.
            assertNull(PreloadAudioHelper.INSTANCE.getCachedAudio(app, "a1", "exam"));
            PreloadAudioHelper.INSTANCE.preloadAudios(app, Arrays.asList(
                    new Pair<>("a1", Arrays.asList(base + "audio/missing.mp3", base + "audio/a1.mp3")),
                    new Pair<>("", Collections.singletonList(base + "audio/a1.mp3"))), "preload", "exam");
            File cached = null;
            // The download runs in the background: up to 400 checks 50 ms apart, about 20 s.
            for (int i = 0; i < 400 && cached == null; i++) {
                Thread.sleep(50);
                cached = PreloadAudioHelper.INSTANCE.getCachedAudio(app, "a1", "exam");
            }
            // If polling ran out, cached is still null and this line throws.
            assertEquals("AUDIO1", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));

            PreloadAudioHelper.INSTANCE.preloadAudios(app, Collections.singletonList(
                    new Pair<>("a2", Collections.singletonList(base + "audio/a1.mp3"))), "preload", " ");
            // A fixed pause, since the expected result is that nothing appears.
            Thread.sleep(300);
            assertNull(PreloadAudioHelper.INSTANCE.getCachedAudio(app, "a2", " "));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}

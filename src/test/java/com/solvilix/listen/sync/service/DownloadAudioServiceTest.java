package com.solvilix.listen.sync.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The audio pre-download (nothing in this version starts it, so the test starts it as
 * DownloadAudioService.start does): the sentence audios of the user's active book (GET
 * api/v1/listen/userbook/?active, then the book's articles GET api/v1/listen/article/{id}) land in
 * the folder the whole text plays them from. An article that does not load (502) and an audio
 * whose address fails (5041) leave nothing, and the rest goes on; an audio already there is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadAudioServiceTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void theActiveBooksSentenceAudiosLandInTheFolder() throws Exception {
        start();
        // the last sentence of the last article: the pass is over when it lands
        waitForFile("s5042.wav");

        assertTrue(audio("s5011.wav").length() > 0);
        // its first address fails, the second is fetched
        assertTrue(audio("s5012.wav").length() > 0);
        assertFalse(audio("s5041.wav").exists());
    }

    @Test
    public void anAudioAlreadyThereIsNotFetchedAgain() throws Exception {
        File kept = audio("s5011.wav");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "kept".getBytes(StandardCharsets.UTF_8));

        start();
        waitForFile("s5042.wav");

        assertEquals("kept", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }

    private static void start() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadAudioService.start(app);
        Robolectric.buildService(DownloadAudioService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
    }

    private static File audio(String audioName) {
        return new File(StorageUtils.getRootDir("com.solvilix.listen", 1), AudioFileUtils.getUsWordFileName(audioName));
    }

    /** The worker fetches on its own thread: at most 20 s (a busy machine answers slowly). */
    private static void waitForFile(String audioName) throws InterruptedException {
        for (int i = 0; i < 800 && !audio(audioName).exists(); i++) {
            Thread.sleep(25);
        }
        assertTrue(audioName + " not fetched", audio(audioName).exists());
    }
}

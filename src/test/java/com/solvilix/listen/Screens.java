package com.solvilix.listen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.stubserver.StubServer;
import com.talvobex.speaking.biz.selvodex.oraleval.SpeechUserDirProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * For screen tests: the stub server on the start command's data folder, with the app pointed at
 * it, and the texts a user sees and taps.
 */
public final class Screens {

    private Screens() {
    }

    private static StubServer server;
    private static String baseUrl;
    private static StubServer copiesServer;
    private static File copies;

    /**
     * Starts the stub server on src/test/resources/server-data, under the folders given (the first
     * that holds an answer answers; once a class: the app's API clients keep the address they were
     * made with) and points this test's app at it.
     */
    public static void startServer(String... overFolders) throws Exception {
        if (server == null) {
            List<File> folders = new ArrayList<>();
            for (String folder : overFolders) {
                folders.add(new File(folder));
            }
            folders.add(new File("src/test/resources/server-data"));
            server = new StubServer(folders.toArray(new File[0]));
            baseUrl = server.start();
        }
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        app.getSharedPreferences("debug_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", true).putString("api_base_url", baseUrl).commit();
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiBaseUrl(app, baseUrl);
        HttpDebugUtil.setApiV3BaseUrl(app, baseUrl);
        SBClient.BASE_API_URL = baseUrl;
        SBClient.BASE_API_V3_URL = baseUrl;
    }

    /**
     * For a test that changes answers: starts the stub server on a folder of copies of the answers
     * named (paths under src/test/resources/server-data; once a class, as startServer) with the
     * API base URL at it, copies them afresh and drops the statuses written for them. Returns the
     * folder, whose files the test may change.
     */
    public static File startServerOnCopies(String... answers) throws Exception {
        if (copiesServer == null) {
            copies = Files.createTempDirectory("answers").toFile();
            copiesServer = new StubServer(copies);
            SBClient.BASE_API_URL = copiesServer.start();
        }
        for (String answer : answers) {
            new File(copies, answer.replaceFirst("\\.json$", ".status")).delete();
            File to = new File(copies, answer);
            to.getParentFile().mkdirs();
            Files.copy(new File("src/test/resources/server-data", answer).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return copies;
    }

    /**
     * Opens the home for a signed-in user (1001); the plan tab binds the lesson player service, so
     * the app gets the service's own binder.
     */
    public static HomeActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 1001;
        AccountHelper.saveUser(app, user);
        ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtensiveReviewService.class),
                service.onBind(ExtensiveReviewService.createIntent(app)));
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (copiesServer != null) {
            copiesServer.stop();
            copiesServer = null;
        }
    }

    /** The texts shown on the activity's screen. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Runs the main looper until the text shows (the server answers on other threads), at most 20 s
     * (a busy machine answers slowly).
     */
    public static void waitFor(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 800 && !texts(activity).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(text + " not in " + texts(activity), texts(activity).contains(text));
    }

    /** Runs the main looper until the condition holds, at most 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * After a record tap: runs the main looper until the speech evaluator records (it first fetches
     * its token from the server on another thread), then two seconds of recording. Recording has
     * started once the evaluator has opened its PCM file (the audio file's name + ".rec", in
     * SpeechEngineManager's folder): the practice page and the older speaking tab show no change then.
     */
    public static void waitForRecording() throws Exception {
        File dir = new File(new SpeechUserDirProvider(RuntimeEnvironment.getApplication(), "speech@soe").getDirPath());
        waitFor(() -> {
            File[] pcm = dir.listFiles((folder, name) -> name.endsWith(".rec"));
            return pcm != null && pcm.length > 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the shown view with the text, as a finger would: its nearest clickable ancestor. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + texts(activity), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down on the view at (x, y) in its own coordinates and lifted 50 ms later. */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

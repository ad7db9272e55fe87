/*
 * Runs the app's launch flow under Robolectric against a local StubServer that answers from files
 * in a temporary directory. Each test writes the files for the calls it needs: a body as a .json
 * file, or a code such as 500 or 404 as a .status file, under a METHOD/path name. setUp clears
 * those files before every test and points both API base URLs at the server. A test builds the
 * first activity, and nextStarted pumps the main looper until an intent is started. assertOpens
 * checks the target of that intent, which is then fed to the next activity's build, so that
 * splash, init and home can be chained.
 */
package com.solvilix.listen.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.login.LoginActivity;
import com.solvilix.biz.account.user.bridge.BayLoginBridgeActivity;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.listen.profile.activity.ProfileCreateActivity;
import com.solvilix.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, against the server's stand-in: the splash screen sends a signed-out user to the
 * login screen and a signed-in one (just signed in, or with the session an earlier start saved)
 * to InitActivity, which opens home, or the questionnaire when the server has no listening
 * profile, or its retry view when the server fails; a server error at the splash is retried.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    // one server for the class: the app's API services keep the base URL they were made with
    private static File data;
    /**
     * Address returned by StubServer.start; being static, it outlives each test instance together
     * with the data directory.
     */
    private static String baseUrl;

    /**
     * Fetched again in every setUp, because Robolectric hands each test its own application.
     */
    private Application app;

    /**
     * The path's method and URL segments become folders: "GET/listening/user/profile.json" creates
     * data/GET/listening/user/ first, then writes (or overwrites) the file as UTF-8.
     */
    private static void write(String path, String body) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Deletes depth-first: listFiles returns null for a plain file, which ends the recursion, and
     * each directory is emptied before it is deleted. The root itself is kept for the server.
     */
    private static void clear(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            clear(file);
            file.delete();
        }
    }

    @Before
    public void setUp() throws Exception {
        // The null check means only the first setUp creates the directory and starts the server;
        // later tests reuse both.
        if (data == null) {
            data = Files.createTempDirectory("startup").toFile();
            baseUrl = new StubServer(data).start();
        }
        // Leftover files, such as a 500 status from an earlier test, would otherwise change what
        // this test's calls receive.
        clear(data);
        app = RuntimeEnvironment.getApplication();
        // Both the static client URL and the v3 URL held in the debug settings are pointed at the
        // same server.
        SBClient.BASE_API_URL = baseUrl;
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, baseUrl);
        // storage already granted: the splash asks nothing
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the app starts an activity (the splash waits out its quote). */
    private Intent nextStarted() throws Exception {
        // Up to 500 rounds with a 20 ms sleep each, about 10 s in all. The sleep lets network
        // threads answer, since idle() only runs tasks already queued on the main looper. Returns
        // null on timeout, which assertOpens reports as "no activity started".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * setup() drives the activity through create, start and resume, so whatever it does on launch
     * is already queued before the polling begins.
     */
    private Intent nextStartedAfter(Class<? extends Activity> cls, Intent intent) throws Exception {
        Robolectric.buildActivity(cls, intent).setup();
        return nextStarted();
    }

    /**
     * Compares fully qualified class names taken from the intent's explicit component.
     */
    private static void assertOpens(Class<? extends Activity> cls, Intent intent) {
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /**
     * Depth-first walk that keeps only shown TextViews, whose own visibility and every ancestor's
     * must be visible. EditText and Button subclass TextView, so their text is collected too.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> textsOf(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void signedOutLaunchOpensTheLoginScreen() throws Exception {
        // a returning user (the guide is for the first launch only)
        app.getSharedPreferences("listen_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first_login", false).commit();

        // A null intent builds the splash with the default launch intent. With is_first_login
        // false and no saved user, the splash goes to the login bridge.
        assertOpens(BayLoginBridgeActivity.class, nextStartedAfter(SplashActivity.class, null));
    }

    @Test
    public void signInGoesThroughInitToHome() throws Exception {
        // Login returns empty data, the user fetch returns id 7, and an empty profile object
        // counts as an existing profile, so init ends at home.
        write("PUT/api/v1/account/login.json", "{\"status_code\":0,\"msg\":\"SUCCESS\",\"data\":{}}");
        write("GET/api/v1/common/user.json", "{\"status_code\":0,\"msg\":\"SUCCESS\","
                + "\"data\":{\"id\":\"7\",\"username\":\"alice\",\"nickname\":\"Alice\"}}");
        write("GET/listening/user/profile.json", "{}");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("alice");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        // The click sends the PUT; the relaunch it leads to is then picked up by nextStarted.
        login.findViewById(R.id.login).performClick();

        // signed in, the app starts again from its launcher
        Intent launcher = nextStarted();
        assertOpens(SplashActivity.class, launcher);
        // The splash is built from the launcher intent it was started with, so it sees the same
        // extras.
        Intent init = nextStartedAfter(SplashActivity.class, launcher);
        assertOpens(InitActivity.class, init);
        assertOpens(HomeActivity.class, nextStartedAfter(InitActivity.class, init));
    }

    @Test
    public void secondStartWithTheSavedSessionGoesStraightToHome() throws Exception {
        // a returning user whose session an earlier start saved
        app.getSharedPreferences("listen_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first_login", false).commit();
        // A saved user with id 7 makes the splash treat the start as signed in, without any login
        // call.
        User user = new User();
        user.userId = 7;
        AccountHelper.saveUser(app, user);
        write("GET/api/v1/common/user.json", "{\"status_code\":0,\"msg\":\"SUCCESS\","
                + "\"data\":{\"id\":\"7\",\"username\":\"alice\",\"nickname\":\"Alice\"}}");
        write("GET/listening/user/profile.json", "{}");

        Intent init = nextStartedAfter(SplashActivity.class, null);
        assertOpens(InitActivity.class, init);
        assertOpens(HomeActivity.class, nextStartedAfter(InitActivity.class, init));
    }

    @Test
    public void serverErrorAtSplashRetriesThenOpensTheLoginScreen() throws Exception {
        app.getSharedPreferences("listen_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first_login", false).commit();
        User user = new User();
        user.userId = 7;
        AccountHelper.saveUser(app, user);
        // Only a status file exists for the user fetch, so every attempt gets 500.
        write("GET/api/v1/common/user.status", "500");

        // each failed fetch is retried 100 ms later; after the third retry the splash gives up to
        // the login screen
        PrintStream out = System.out;
        // System.out is captured so that the request lines printed during the run can be counted.
        // The finally block restores it even when the build throws.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        Intent next = null;
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // idleFor advances the looper clock by 50 ms per round, so the 100 ms retry delays
            // fire. The loop stops at the first started activity or after 1000 rounds.
            for (int i = 0; i < 1000 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(20);
            }
        } finally {
            System.setOut(out);
        }
        assertOpens(BayLoginBridgeActivity.class, next);
        // The limit of -1 keeps trailing empty pieces, so pieces minus one equals the number of
        // matches even at the end of the log. For example, "a X b X" splits into 3 pieces, giving
        // 2 matches. Four fetches means the first one plus three retries.
        assertEquals(4, log.toString().split("GET /api/v1/common/user/", -1).length - 1);
    }

    @Test
    public void noListeningProfileOpensTheQuestionnaire() throws Exception {
        // A 404 for the profile is the case that sends init to the questionnaire, whose questions
        // come from the next file.
        write("GET/listening/user/profile.status", "404");
        write("GET/listening/user/profile/questions.json", "{\"objects\":[{\"id\":\"q1\","
                + "\"content\":\"你学英语是为了什么？\",\"max_ans_num\":1,\"ans_row_num\":1,\"answers\":["
                + "{\"id\":\"a1\",\"content\":\"考试\"},{\"id\":\"a2\",\"content\":\"工作\"}]}]}");

        // InitActivity is built directly, with no intent, skipping the splash.
        Intent questionnaire = nextStartedAfter(InitActivity.class, null);
        assertOpens(ProfileCreateActivity.class, questionnaire);

        Activity activity = Robolectric.buildActivity(ProfileCreateActivity.class, questionnaire).setup().get();
        // The question arrives asynchronously; the loop polls the shown texts until it appears,
        // for at most 1000 rounds.
        for (int i = 0; i < 1000 && !textsOf(activity).contains("你学英语是为了什么？"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message lists every shown text, so a failure shows what was on screen instead.
        assertTrue(textsOf(activity).toString(), textsOf(activity).contains("你学英语是为了什么？"));
    }

    @Test
    public void nextOnAnEmptyQuestionnaireLeavesItOpen() throws Exception {
        // An empty objects list gives a questionnaire with nothing to answer.
        write("GET/listening/user/profile/questions.json", "{\"objects\":[]}");

        Activity activity = Robolectric.buildActivity(ProfileCreateActivity.class).setup().get();
        View next = activity.findViewById(R.id.next);
        // the answer shows the questionnaire, with no question in it
        for (int i = 0; i < 1000 && !next.isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Next must be shown before the click, otherwise the click would test a hidden view.
        assertTrue(next.isShown());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no question answered, Next must not close the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverErrorAtInitShowsTheRetryView() throws Exception {
        // A 500 for the profile is the case that makes init show its retry view instead of moving
        // on.
        write("GET/listening/user/profile.status", "500");

        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Polls until the retry text is among the shown texts.
        for (int i = 0; i < 1000 && !textsOf(init).contains("加载失败，点击重试"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(textsOf(init).toString(), textsOf(init).contains("加载失败，点击重试"));

        // the server is back: a tap on the retry view fetches again and goes home
        new File(data, "GET/listening/user/profile.status").delete();
        // After the status file is deleted, an empty profile object makes the next fetch succeed.
        write("GET/listening/user/profile.json", "{}");
        View retry = null;
        // Only touchable views are searched, so the match is the clickable view carrying the retry
        // text. If several match, the last one found wins.
        for (View view : init.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && "加载失败，点击重试".contentEquals(((TextView) view).getText())) {
                retry = view;
            }
        }
        assertNotNull(retry);
        retry.performClick();
        // The retry fetch runs asynchronously, so nextStarted waits for the home intent.
        assertOpens(HomeActivity.class, nextStarted());
    }
}

/*
 * Drives the check-in detail, diary and log-list activities under Robolectric against a
 * StubServer. The StubServer answers from files written into a class-wide temporary folder, named
 * by HTTP method and API path. setUp stubs the user and today's log once, then points the HTTP
 * client and saved account at that server before every test. Each test writes the answers it
 * needs, opens an activity with open, then polls with settle until the io-thread reply has reached
 * the main looper before asserting. Files persist across tests, and a .status file holding 400
 * turns an answer into a failure, so a test that needs success deletes any such file first.
 */
package com.solvilix.biz.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.checkin.ids.ViewIds;

/**
 * Daily check-in after the check-in: today's detail, as the check-in screen's back opens it,
 * its diary editor and the list of the user's logs; an empty list and a refused diary.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinDiaryTest {

    // One server for the class: the check-in client keeps the address it was first made with.
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Log body template, where %s takes the note. The first test derives its list from it:
     * replacing false with true sets is_in_audit on the first entry, and replacing 21 with 20 only
     * changes the date to 2024-05-20, since no other 21 occurs in the template.
     */
    private static final String LOG = "{\"note\": \"%s\", \"date\": \"2024-05-21\", \"is_in_audit\": false,"
            + " \"checkin_days_num\": 13, \"tasks\": [{\"name\": \"课\", \"num\": \"2\", \"unit\": \"节\","
            + " \"operation\": \"听\", \"used_time\": 420}]}";

    /**
     * Static so it survives between test instances; it is created lazily in setUp and stopped once
     * in tearDown.
     */
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Only the first test starts the server and writes the shared user and GET log answers;
        // later tests reuse them.
        if (server == null) {
            server = new StubServer(folder.getRoot());
            server.start();
            // User id 7 matches the account saved below; this answers the user request the detail
            // makes before it opens the diary.
            write("GET/api/v1/common/user.json", "{\"status_code\": 0, \"data\": {\"id\": \"7\","
                    + " \"socials\": [{\"provider_name\": \"phone\"}]}}");
            // Today's log with an empty note; its fixed date, not today's, is what the diary later
            // receives.
            write("GET/uc/checkin/log.json", String.format(LOG, ""));
        }
        // Runs before every test because each test gets a fresh Robolectric application whose
        // stored settings start empty, while the static server keeps running.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiBaseUrl(app, server.baseUrl());
        HttpDebugUtil.setApiV3BaseUrl(app, server.baseUrl());
        User user = new User();
        user.userId = 7;
        user.userIdStr = "7";
        AccountHelper.saveUser(app, user);
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    /**
     * Writes a stub answer at a path relative to the folder, e.g. GET/uc/checkin/log.json; missing
     * parent folders are created and an earlier file at the same path is replaced.
     */
    private static void write(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests answer on an io thread: up to 20 s on a busy machine. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 times, idling the main looper and then sleeping 20 ms, about 20 s in
        // all. It returns quietly on timeout, leaving the caller's assertion to fail.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume; idling afterwards runs anything the activity posted
        // while starting.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private CheckinDetailActivity openTodaysDetail() throws InterruptedException {
        // Locale.US keeps the digits ASCII whatever the default locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Intent intent = ServiceRegistry.getInstance().getService(CheckinService.class)
                .newDetailIntent(app, today, "完成学习页面");
        CheckinDetailActivity detail = open(CheckinDetailActivity.class, intent);
        // The detail loads its log asynchronously; the private checkinLog field turns non-null
        // once the reply has been handled.
        settle(() -> ReflectionHelpers.getField(detail, "checkinLog") != null);
        return detail;
    }

    private CheckinDiaryActivity openDiary(CheckinDetailActivity detail) throws InterruptedException {
        detail.findViewById(ViewIds.checkin_box).performClick();
        // the user's phone is fetched first
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The date matches the stubbed log, 2024-05-21, rather than the today the detail was
        // opened with.
        assertEquals("2024-05-21", intent.getStringExtra("date"));
        return open(CheckinDiaryActivity.class, intent);
    }

    private static void send(CheckinDiaryActivity diary, String text) throws InterruptedException {
        ((EditText) diary.findViewById(ViewIds.diary)).setText(text);
        // Cleared first so the poll below waits for the toast of this send, not a previous one.
        ShadowToast.reset();
        shadowOf(diary).clickMenuItem(ViewIds.send_diary);
        settle(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void theDetailOpensTheDiaryAndTheListOfLogs() throws Exception {
        // PUT answers with the sent note; the second send, which differs only by a trailing space,
        // is then reported unchanged.
        write("PUT/uc/checkin/log.json", String.format(LOG, "今天听了两节课"));
        // Removes a 400 status the refused-diary test may have left, since the folder outlives
        // each test.
        new File(folder.getRoot(), "PUT/uc/checkin/log.status").delete();
        write("GET/uc/checkin/logs.json", "{\"page\": 1, \"ipp\": 10, \"objects\": ["
                + String.format(LOG, "今天听了两节课").replace("false", "true") + ", "
                + String.format(LOG.replace("21", "20"), "") + "]}");
        CheckinDetailActivity detail = openTodaysDetail();

        CheckinDiaryActivity diary = openDiary(detail);
        send(diary, "今天听了两节课");
        send(diary, "今天听了两节课 ");
        assertEquals("日记没有修改", ShadowToast.getTextOfLatestToast());

        detail.findViewById(ViewIds.checkin_all_diary).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("7", intent.getStringExtra("user_id"));
        CheckinListActivity list = open(CheckinListActivity.class, intent);
        ListView listView = list.findViewById(ViewIds.checkin_list);
        // The adapter counts the list's footer views too; subtracting them leaves the two log
        // rows.
        settle(() -> listView.getAdapter().getCount() - listView.getFooterViewsCount() == 2);
        assertEquals(2, listView.getAdapter().getCount() - listView.getFooterViewsCount());
        // getView with no recycled view builds the first row directly, so no layout pass is
        // needed.
        View first = listView.getAdapter().getView(0, null, listView);
        assertEquals("今天听了两节课", ((TextView) first.findViewById(ViewIds.note)).getText().toString());
        // the user's own log still in review shows its label
        assertEquals(View.VISIBLE, first.findViewById(ViewIds.tv_audit).getVisibility());
        assertEquals("审核中", ((TextView) first.findViewById(ViewIds.tv_audit)).getText().toString());
    }

    @Test
    public void noLogShowsTheEmptyList() throws Exception {
        // Overwrites any earlier logs answer with an empty page.
        write("GET/uc/checkin/logs.json", "{\"page\": 1, \"ipp\": 10, \"objects\": []}");
        CheckinListActivity list = open(CheckinListActivity.class, CheckinListActivity.newIntent(app, "7", "我的"));
        settle(() -> list.findViewById(ViewIds.no_diary_container).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.no_diary_container).getVisibility());
        // The list itself is hidden while the empty container shows.
        assertEquals(View.GONE, list.findViewById(ViewIds.checkin_list).getVisibility());
    }

    @Test
    public void aRefusedDiaryKeepsItsMessage() throws Exception {
        // With this status file the stub answers 400, and the body's msg is what the toast must
        // show.
        write("PUT/uc/checkin/log.status", "400");
        write("PUT/uc/checkin/log.json", "{\"msg\": \"日记含有敏感词\"}");
        CheckinDiaryActivity diary = openDiary(openTodaysDetail());
        send(diary, "一篇日记");
        assertEquals("日记含有敏感词", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyDiaryWithoutANoteIsNotSent() throws Exception {
        // Opened directly with a null note: an empty text then counts as unchanged and gets the
        // same toast, with no server answer involved.
        CheckinDiaryActivity diary = open(CheckinDiaryActivity.class, CheckinDiaryActivity.newIntent(app, "2024-05-21", null));
        send(diary, "");
        assertEquals("日记没有修改", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Opens the coins screens directly with Robolectric and reads their laid-out texts once the stub
 * server's answers have arrived. The first setUp copies the coins answers into a class-wide
 * temporary folder and serves them from there, so a test can write a status file that makes the
 * balance request fail and then delete it. The debug settings then point the API base URLs at that
 * server. shown polls laidOut until the expected texts appear, and next consumes the screen
 * started last and checks its class, so the test can go from home to history to detail.
 */
package com.solvilix.biz.payment.coins.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solvilix.R;
import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.biz.payment.CoinsHistoryRecordActivity;
import com.solvilix.biz.payment.CoinsHistoryRecordDetailActivity;
import com.solvilix.biz.payment.api.model.CoinsTransactions;
import com.solvilix.listen.Screens;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Coins, started directly (nothing in the app opens the native coins home; the me tab's 贝壳
 * opens the coins web page): the balance and campaigns, the history from the menu, a record's
 * detail, the recharge button; a server error and its retry. Answers: the coins files of
 * src/test/resources/server-data, copied so that a test may change them.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsHomeActivityTest {

    // One server for the class: the coins client keeps the address it was first made with.
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started once and kept for the whole class; tearDown stops it after the last test.
     */
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Only the first test copies and starts the server; later tests reuse both the copy and
        // its changes.
        if (server == null) {
            Path from = Paths.get("src/test/resources/server-data/GET/api/v1/coins");
            Path to = folder.getRoot().toPath().resolve("GET/api/v1/coins");
            try (Stream<Path> files = Files.walk(from)) {
                // Files.walk returns parents before their children, so each directory is created
                // before any file inside it is copied.
                for (Path file : (Iterable<Path>) files::iterator) {
                    // The relative path is converted to a string before resolving, which keeps the
                    // resolve working between the two file systems' Path types.
                    Path target = to.resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            server = new StubServer(folder.getRoot());
            server.start();
        }
        // Debug mode is switched on, and every test then points both base URLs at the stub server.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiBaseUrl(app, server.baseUrl());
        HttpDebugUtil.setApiV3BaseUrl(app, server.baseUrl());
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    /**
     * The texts shown, the window laid out as a phone's, once the awaited ones came from the server
     * (its answers come on an io thread: up to 20 s on a busy machine).
     */
    private static List<String> shown(Activity activity, String... awaited) throws InterruptedException {
        List<String> texts = laidOut(activity);
        // An empty awaited list is always contained, so shown(home) with no texts lays out once
        // and returns immediately. Otherwise the loop runs at most 1000 rounds of 20 ms.
        for (int i = 0; i < 1000 && !texts.containsAll(Arrays.asList(awaited)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            texts = laidOut(activity);
        }
        // Returns the last texts even if some never appeared, and the caller's assertion reports
        // them.
        return texts;
    }

    private static List<String> laidOut(Activity activity) {
        // Runs pending main-thread work first so that answers already delivered are on screen
        // before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        return Screens.texts(activity);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Takes the oldest started intent off the queue, so each call gets the next screen the
        // activity opened. If nothing was started, the call fails on the null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void balanceHistoryAndARecordsDetail() throws Exception {
        CoinsHomeActivity home = open(CoinsHomeActivity.class, new Intent(app, CoinsHomeActivity.class));
        // Waits for the balance, 500 in the stub answer, and the campaign texts together, because
        // they may come from separate replies.
        List<String> texts = shown(home, "500", "贝壳兑换", "7天会员", "贝壳福利");
        assertTrue(texts.toString(), texts.contains("500"));
        assertTrue(texts.toString(), texts.contains("贝壳兑换") && texts.contains("7天会员") && texts.contains("贝壳福利"));

        Screens.tap(home, "充值");
        // Consumes the recharge intent so that the next call to next sees the history screen
        // started from the menu.
        next(home, ChargeActivity.class);

        // Menu selection is simulated by calling onOptionsItemSelected with a RoboMenuItem
        // carrying the coins_detail id.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.coins_detail));
        CoinsHistoryRecordActivity history = open(CoinsHistoryRecordActivity.class, next(home, CoinsHistoryRecordActivity.class));
        texts = shown(history, "打卡奖励", "充值");
        assertTrue(texts.toString(), texts.contains("打卡奖励") && texts.contains("充值"));

        // Tapping a history row by its note text opens that record's detail.
        Screens.tap(history, "加入听力计划");
        CoinsHistoryRecordDetailActivity detail = open(CoinsHistoryRecordDetailActivity.class,
                next(history, CoinsHistoryRecordDetailActivity.class));
        texts = shown(detail, "加入听力计划");
        assertTrue(texts.toString(), texts.containsAll(
                Arrays.asList("支出贝壳", "-300", "支出", "2024.05.18  21:05", "480", "加入听力计划")));
    }

    @Test
    public void aRecordWithoutANoteOpensItsDetail() throws Exception {
        // Built in code with no note, so the detail screen must still open and show the type,
        // value and balance.
        CoinsTransactions.CoinsTransaction transaction = new CoinsTransactions.CoinsTransaction();
        transaction.transactionType = "收入";
        transaction.value = 20;
        transaction.postBalance = 500;
        CoinsHistoryRecordDetailActivity detail = open(CoinsHistoryRecordDetailActivity.class,
                CoinsHistoryRecordDetailActivity.newIntent(app, transaction));
        // No waiting is needed because the detail comes entirely from the intent.
        List<String> texts = laidOut(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("收入贝壳", "20", "500")));
    }

    @Test
    public void aServerErrorShowsTheFailureAndATapLoadsAgain() throws Exception {
        // Lives inside the served copy, next to the balance answer it affects.
        File status = new File(folder.getRoot(), "GET/api/v1/coins/useraccount.status");
        // Writing 500 into the status file makes the stub answer the balance request with that
        // HTTP status, so the screen shows its error image.
        Files.write(status.toPath(), "500".getBytes());
        try {
            CoinsHomeActivity home = open(CoinsHomeActivity.class, new Intent(app, CoinsHomeActivity.class));
            View failure = home.findViewById(R.id.error_img);
            // This loop has no assertion of its own; the assertion below reports a timeout.
            for (int i = 0; i < 1000 && !failure.isShown(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The 500 being checked is the balance text, which must not appear while the error is
            // shown.
            assertFalse(shown(home).contains("500"));
            assertTrue(failure.isShown());

            // The status file is deleted before the tap, so the retry gets the normal answer. The
            // tap goes to the error image's parent.
            status.delete();
            ((View) failure.getParent()).performClick();
            assertTrue(shown(home, "500").contains("500"));
            assertFalse(failure.isShown());
        } finally {
            // Deleted again even if an assertion failed, because later tests in the class share
            // this folder.
            status.delete();
        }
    }
}

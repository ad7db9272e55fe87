/*
 * Opens the badge screens directly in Robolectric against a StubServer that serves files copied
 * from the test resources, then checks the text a phone-sized layout shows. The first setUp copies
 * the GET and POST badge answers into a class-wide temporary folder and starts one server for the
 * whole class. Tests that need a failure write a .status file or replace a body in that copy, and
 * restore it in finally so later tests see the originals. Answers arrive on another thread, so the
 * helpers idle the main looper in a loop, and they read shown text by measuring, laying out and
 * walking the view tree. Each setUp also points the debug API base URLs at the server and saves
 * user 42 as the signed-in user.
 */
package com.solvilix.biz.account.user.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Badges, started directly: the me tab's 我的徽章 (UserAccountService.getBadgesIntent) opens the
 * badge web page, and nothing built opens the native wall. The signed-in user's wall, its hidden
 * and unattained pages, a badge's card, the receive-badge pop-up; another user's wall; a server
 * error. Answers: src/test/resources/server-data/{GET,POST}/api/v2/badgeer, copied so that a test may
 * change them.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeWallTest {

    // One server for the class: the badge clients keep the address they were first made with.
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static and started once, by the first setUp, then reused by every test; tearDown stops it
     * after the last one.
     */
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // True only before the first test, so the copy and server start happen once per class.
        if (server == null) {
            for (String method : new String[]{"GET", "POST"}) {
                Path from = Paths.get("src/test/resources/server-data/" + method + "/api/v2/badgeer");
                Path to = folder.getRoot().toPath().resolve(method + "/api/v2/badgeer");
                try (Stream<Path> files = Files.walk(from)) {
                    // Files.walk visits a directory before its contents, so each target directory
                    // exists before files are copied into it.
                    for (Path file : (Iterable<Path>) files::iterator) {
                        // The relative path keeps the layout under the badge folder, so a file at
                        // from/x lands at to/x.
                        Path target = to.resolve(from.relativize(file).toString());
                        if (Files.isDirectory(file)) {
                            Files.createDirectories(target);
                        } else {
                            Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            server = new StubServer(folder.getRoot());
            server.start();
        }
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiBaseUrl(app, server.baseUrl());
        HttpDebugUtil.setApiV3BaseUrl(app, server.baseUrl());
        User user = new User();
        // User 42 is the signed-in user: the wall opened for id 42 is the user's own wall, and the
        // wall for id 7 is another user's.
        user.userId = 42;
        user.nickname = "小明";
        AccountHelper.saveUser(app, user);
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper 40 times, 20 ms apart, which gives background answers about 800 ms to
     * post their results.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The requests answer on an io thread: up to 20 s on a busy machine. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Idles once first, so a condition already met costs no sleep. After that it runs up to
        // 1000 rounds of 20 ms, the 20 s above, and returns quietly, leaving any failure to the
        // caller's assertion.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The tree is measured and laid out on each poll because a ListView creates its child views
     * during layout. A null root, as before a dialog shows, counts as not yet shown.
     */
    private static void settleUntilShown(Supplier<View> root, String... texts) throws InterruptedException {
        settle(() -> {
            View view = root.get();
            if (view == null) {
                return false;
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 2400);
            List<String> out = new ArrayList<>();
            collect(view, out);
            // Every given text must be present, and each must equal the whole text of some
            // TextView.
            return out.containsAll(Arrays.asList(texts));
        });
    }

    /**
     * Returns null while no dialog has been shown or the latest one is closed, so settleUntilShown
     * keeps waiting.
     */
    private static View popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** The texts shown in a window, laid out as a phone's. */
    private static List<String> shown(View root) throws InterruptedException {
        // Waits a fixed 800 ms and then lays out once; unlike settleUntilShown, it checks no
        // condition.
        settle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * A view that is not VISIBLE is skipped along with its whole subtree, so hidden sections add
     * nothing, and empty texts are left out.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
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

    private static List<String> shown(Activity activity) throws InterruptedException {
        return shown(activity.getWindow().getDecorView());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes the next started intent off the queue, so each call consumes one.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Searches depth-first and returns the first match; unlike collect, it ignores visibility.
     */
    private static View find(View view, String text) {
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

    @Test
    public void ownWallItsBadgeCardAndTheHiddenAndUnattainedPages() throws Exception {
        // Id 42 matches the saved user, so this is the user's own wall, with the unattained entry
        // and the more-badges footer.
        AttainedBadgeWallActivity wall = open(AttainedBadgeWallActivity.class,
                AttainedBadgeWallActivity.newIntent(app, "42", null, "小明"));
        ListView list = wall.findViewById(R.id.listview);
        settleUntilShown(() -> wall.getWindow().getDecorView(), "小明", "未获得的徽章", "更多徽章");
        // Also waits on the adapter count, since the assertion below needs all three items in
        // place.
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        List<String> texts = shown(wall);
        assertTrue(texts.toString(), texts.contains("小明") && texts.contains("未获得的徽章") && texts.contains("更多徽章"));
        // header, one row of the two shown badges (the hidden one waits behind the footer), footer
        assertEquals(3, list.getAdapter().getCount());

        // Child 0 is the header and child 1 the single badge row, so its second cell is the second
        // shown badge.
        View secondCell = list.getChildAt(1).findViewById(R.id.second_cell);
        secondCell.performClick();
        settleUntilShown(BadgeWallTest::popup, "听力达人", "累计听力100小时", "微博");
        Dialog card = ShadowDialog.getLatestDialog();
        texts = shown(card.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("听力达人") && texts.contains("累计听力100小时") && texts.contains("微博"));
        // Back closes the open card dialog first and leaves the wall itself open.
        wall.onBackPressed();
        assertFalse(card.isShowing());
        assertFalse(wall.isFinishing());

        // The footer is found by its text inside the list, since only its text identifies it here.
        find(list, "更多徽章").performClick();
        // next consumes the intent that the footer click queued and checks that it targets the
        // more-badges screen.
        MoreBadgeWallActivity more = open(MoreBadgeWallActivity.class, next(wall, MoreBadgeWallActivity.class));
        ListView moreList = more.findViewById(R.id.listview);
        settle(() -> moreList.getAdapter() != null && moreList.getAdapter().getCount() == 1);
        assertEquals(1, moreList.getAdapter().getCount());

        // The unattained entry is a container on the wall, outside the list; its click queues the
        // next intent on the wall.
        wall.findViewById(R.id.unattainer_badge_container).performClick();
        UnAttainedBadgeWallActivity unattained = open(UnAttainedBadgeWallActivity.class,
                next(wall, UnAttainedBadgeWallActivity.class));
        ListView unattainedList = unattained.findViewById(R.id.listview);
        settleUntilShown(() -> unattained.getWindow().getDecorView(), "打卡", "学习");
        settle(() -> unattainedList.getAdapter() != null && unattainedList.getAdapter().getCount() == 4);
        texts = shown(unattained);
        // each category under its title; the badge taken offline (status 2) is left out
        assertTrue(texts.toString(), texts.contains("打卡") && texts.contains("学习"));
        assertEquals(4, ((ListView) unattained.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void anotherUsersWallHasNoUnattainedEntryNorHiddenBadges() throws Exception {
        AttainedBadgeWallActivity wall = open(AttainedBadgeWallActivity.class,
                AttainedBadgeWallActivity.newIntent(app, "7", null, "小红"));
        // Waits the fixed time rather than on a condition, since part of what it checks is that
        // texts are absent.
        List<String> texts = shown(wall);
        assertTrue(texts.toString(), texts.contains("小红"));
        assertFalse(texts.toString(), texts.contains("未获得的徽章") || texts.contains("更多徽章"));
    }

    @Test
    public void receiveBadgeTakesTheBadgeAndClosesWithThePopup() throws Exception {
        // The screen shows its pop-up by itself once its request has been answered.
        ReceiveBadgeActivity receive = open(ReceiveBadgeActivity.class, ReceiveBadgeActivity.createIntent(app));
        settleUntilShown(BadgeWallTest::popup, "周末学霸", "领取徽章");
        Dialog popup = ShadowDialog.getLatestDialog();
        List<String> texts = shown(popup.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("周末学霸") && texts.contains("领取徽章"));

        // The receive button is found by its text inside the dialog; afterwards the same pop-up is
        // expected to show the share row's 微博.
        find(popup.getWindow().getDecorView(), "领取徽章").performClick();
        settleUntilShown(() -> popup.getWindow().getDecorView(), "微博");
        texts = shown(popup.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("微博"));

        // Cancelling the pop-up finishes the activity, which the wait then polls for.
        popup.cancel();
        settle(receive::isFinishing);
        assertTrue(receive.isFinishing());
    }

    @Test
    public void aBadgeTakenWhileItsShareInfoFailsStillShowsAsTaken() throws Exception {
        // Writing 500 into this .status file beside the single-badge answer makes that request
        // fail. finally deletes the file, because later tests share the class-wide server.
        File status = new File(folder.getRoot(), "GET/api/v2/badgeer/badges/{badge_id}.status");
        Files.write(status.toPath(), "500".getBytes());
        try {
            ReceiveBadgeActivity receive = open(ReceiveBadgeActivity.class, ReceiveBadgeActivity.createIntent(app));
            settleUntilShown(BadgeWallTest::popup, "周末学霸", "领取徽章");
            Dialog popup = ShadowDialog.getLatestDialog();
            find(popup.getWindow().getDecorView(), "领取徽章").performClick();
            settleUntilShown(() -> popup.getWindow().getDecorView(), "微博");
            List<String> texts = shown(popup.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("微博"));
        } finally {
            status.delete();
        }
    }

    @Test
    public void aServerErrorShowsTheFailureAndNothingToReceiveCloses() throws Exception {
        // The awards request fails with 500 for the wall opened below, and the file is deleted
        // before the receive part runs.
        File status = new File(folder.getRoot(), "GET/api/v2/badgeer/awards.status");
        Files.write(status.toPath(), "500".getBytes());
        try {
            AttainedBadgeWallActivity wall = open(AttainedBadgeWallActivity.class,
                    AttainedBadgeWallActivity.newIntent(app, "42", null, "小明"));
            // Waits until the error image shows; the list must then be hidden.
            settle(() -> wall.findViewById(R.id.error_img).isShown());
            assertTrue(wall.findViewById(R.id.error_img).isShown());
            assertFalse(wall.findViewById(R.id.listview).isShown());
        } finally {
            status.delete();
        }

        // The deferred-awards body is kept, replaced with an empty data list, and written back in
        // finally. Its query string is part of the stored file name.
        File deferred = new File(folder.getRoot(), "GET/api/v2/badgeer/awards?status=deferred.json");
        byte[] kept = Files.readAllBytes(deferred.toPath());
        Files.write(deferred.toPath(), "{\"status_code\": 0, \"msg\": \"SUCCESS\", \"data\": []}".getBytes());
        try {
            ReceiveBadgeActivity receive = open(ReceiveBadgeActivity.class, ReceiveBadgeActivity.createIntent(app));
            // Waits for both the toast and the finish, since either may come first.
            settle(() -> ShadowToast.getTextOfLatestToast() != null && receive.isFinishing());
            assertEquals("没有可获取的徽章...", ShadowToast.getTextOfLatestToast());
            assertTrue(receive.isFinishing());
        } finally {
            Files.write(deferred.toPath(), kept);
        }
    }
}

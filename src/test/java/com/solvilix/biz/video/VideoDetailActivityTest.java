/*
 * Drives the video detail screen end to end under Robolectric, against a stub HTTP server that
 * serves the files under src/test/resources/server-data. Class setup points both SBClient base
 * URLs at the stub before any test runs, so every request the screen makes goes to it. Each test
 * opens the screen through the router's launcher and then alternates user actions with waitFor,
 * which polls a condition while draining the main looper so that answers from background work get
 * handled. The helpers layOut, comments and text force a fixed 1080x1920 layout so list rows exist
 * before they are read, and playing reads private fields to see what the player was handed.
 */
package com.solvilix.biz.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.model.User;
import com.solvilix.biz.video.detail.comment.WriteCommentActivity;
import com.solvilix.biz.video.detail.thiz.activity.VideoDetailActivity;
import com.solvilix.biz.video.misc.activity.SubtitleDetailActivity;
import com.solvilix.router.video.VideoLauncher;
import com.solvilix.stubserver.StubServer;
import com.solvilix.tools.media.MediaItem;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Video detail, opened as the app opens it: ARouter's /video/launcher, startVideoDetail. The
 * program plays after the mobile-data question, its archive tab opens the subtitles and lists the
 * comments, a comment written on the comment page joins the list, another user's comment is
 * disliked from its menu, and a finished video offers the other programs. A program the server doesn't have shows the
 * failure page; one without video or comments says so.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    /**
     * One instance serves every test in the class: it is started once in startServer and stopped
     * once in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // start returns the base URL the stub answers on, and that URL becomes both the API and
        // the web base below.
        server = new StubServer(new File("src/test/resources/server-data"));
        String url = server.start();
        // These are static fields, so they must be set before any activity issues a request; being
        // set in the class setup, they are in place for every test.
        SBClient.BASE_API_URL = url;
        SBClient.BASE_WEB_URL = url;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 1000 rounds of a 20 ms sleep plus a main-looper idle, about 20 seconds. A
     * condition that is already true costs no sleep, because it is checked before each round. The
     * sleep lets background threads finish, and the idle then runs the callbacks they posted to
     * the main thread. The final assert calls the condition once more, so a condition met on the
     * last idle still passes, and one never met fails with the message instead of hanging.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** The detail page that /video/launcher opens for the program. */
    private static VideoDetailActivity open(String programId) {
        // Robolectric records the intent the host starts rather than launching it, so the test
        // builds the detail activity from that recorded intent itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher is resolved by its route path, so a wrong route registration fails here
        // rather than inside the screen.
        VideoLauncher launcher = (VideoLauncher) ARouter.getInstance().build(VideoLauncher.VIDEO_LAUNCHER).navigation();
        launcher.startVideoDetail(host, programId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The screen is checked as the target before it is built, so the extras it reads are
        // exactly the ones the launcher put in.
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        layOut(activity);
        return activity;
    }

    /**
     * Forces a measure and layout pass at a fixed 1080x1920, so views have sizes and RecyclerViews
     * have bound children whenever a test reads them.
     */
    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static RecyclerView comments(Activity activity) {
        // Unwraps the list from its loading wrapper and lays it out on its own at full height, so
        // the header, every comment and the end row are bound for getChildAt.
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.comment_list)).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A view's text once laid out: the comment count is in the list's header, made when the answer has come. */
    private static String text(Activity activity, int id) {
        // The layout comes first, because the count's view lives in the list header, which is
        // bound only after the comment answer arrives. A null return while that view does not
        // exist yet lets waitFor keep polling instead of throwing.
        layOut(activity);
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static void tapPlayAndContinue(Activity activity) throws Exception {
        activity.findViewById(R.id.video_detail_play).performClick();
        // The dialog appears only after the tap's work reaches the main looper, hence the wait.
        // The trailing idle runs whatever the positive button's click posts.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MediaItem playing(Activity activity) {
        // Walks the private fields presenter, view, mediaPlayer and videoBinding by name, so
        // renaming any of them breaks this helper at run time, not at compile time. A null binding
        // means the player has been handed nothing yet, which waitFor treats as not ready.
        Object view = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "presenter"), "view");
        Object player = ReflectionHelpers.getField(view, "mediaPlayer");
        Object binding = ReflectionHelpers.getField(player, "videoBinding");
        return binding == null ? null : ReflectionHelpers.callInstanceMethod(binding, "getItem");
    }

    @Test
    public void theLauncherOpensAProgramThatPlaysAndEndsWithTheOthers() throws Exception {
        VideoDetailActivity activity = open("vp1");
        // Waits on the comment count, since it appears only once the comment answer is bound; the
        // title and description are read after it.
        waitFor(() -> "评论 2".equals(text(activity, R.id.tv_comment_num)));
        assertEquals("咖啡馆里的点单", text(activity, R.id.video_detail_title));
        assertEquals("在咖啡馆点一杯拿铁：大小、牛奶和带走的说法。", text(activity, R.id.video_detail_description));
        RecyclerView list = comments(activity);
        // the header, the two comments, the list's end row
        assertEquals(4, list.getAdapter().getItemCount());
        // Child 0 is the header, so child 2 is the second comment, which pins the order in which
        // the stub's comments are shown.
        assertEquals("拿铁的发音和中文不一样",
                ((TextView) list.getChildAt(2).findViewById(R.id.video_comment_content)).getText().toString());

        // the subtitles, the program's words in bold
        activity.findViewById(R.id.video_detail_show_subtitle_detail).performClick();
        // getNextStartedActivity removes the intent it returns, so later calls in the test see
        // only activities started after this one.
        Intent subtitles = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubtitleDetailActivity.class.getName(), subtitles.getComponent().getClassName());
        // The extra is a string ArrayList, so the comparison checks both the words and their
        // order.
        assertEquals(Arrays.asList("latte", "large"), subtitles.getStringArrayListExtra("subtitle_highlight_words"));
        assertTrue(subtitles.getStringExtra("subtitle_detail_info").contains("Large or small?"));

        tapPlayAndContinue(activity);
        // The item may reach the player after the dialog's click has been handled, so the test
        // polls for it.
        waitFor(() -> playing(activity) != null);
        assertEquals(Arrays.asList("https://video.learning.example/vw/vp1.mp4"), playing(activity).getUrls());
        // Once playback starts, the cover is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.video_detail_cover).getVisibility());

        // the test's player ends the video at once: the other programs are offered
        waitFor(() -> activity.findViewById(R.id.video_detail_ending_root).getVisibility() == View.VISIBLE);
        // This is reached only when the ending panel shows, which the wait above already ensures.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_detail_ending_root).getVisibility());
        RecyclerView others = activity.findViewById(R.id.video_detail_ending_recycler_view);
        // measure(0, 0) is UNSPECIFIED in both directions, letting the list size itself to its
        // rows before the fixed 1080x400 layout binds them.
        others.measure(0, 0);
        others.layout(0, 0, 1080, 400);
        assertEquals(2, others.getAdapter().getItemCount());
        // Child 1 is the second program offered, whose id must reach the new screen.
        others.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The next program opens as a fresh detail screen, with its id in the video_id extra.
        assertEquals("vp3", next.getStringExtra("video_id"));
    }

    @Test
    public void aCommentIsWrittenAndAnotherDisliked() throws Exception {
        User me = new User();
        me.username = "me";
        // A signed-in user named me is saved before the screen opens, so the comment written below
        // counts as this user's own.
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), me);
        VideoDetailActivity activity = open("vp1");
        waitFor(() -> "评论 2".equals(text(activity, R.id.tv_comment_num)));

        activity.findViewById(R.id.input_comment_box).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("vp1", write.getStringExtra("id"));
        // The writer is built from the very intent the detail screen started, so its id extra
        // decides which program the comment goes to.
        WriteCommentActivity writer = Robolectric.buildActivity(WriteCommentActivity.class, write).setup().get();
        ((EditText) writer.findViewById(R.id.video_comment_input_box)).setText("听懂了点单的说法");
        // Sends by calling the options handler with a fake menu item, as a toolbar tap would; the
        // writer finishing is what the next wait looks for.
        writer.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        waitFor(writer::isFinishing);

        // the new comment leads the list, and the user, having commented, gets no input box
        waitFor(() -> "评论 3".equals(text(activity, R.id.tv_comment_num)));
        RecyclerView list = comments(activity);
        // Five items: the header, three comments and the end row, with the new comment at child 1,
        // right under the header.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("听懂了点单的说法",
                ((TextView) list.getChildAt(1).findViewById(R.id.video_comment_content)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.input_comment_container).getVisibility());

        // Tom's comment: its menu dislikes it
        list.getChildAt(3).findViewById(R.id.video_comment_more).performClick();
        // A PopupWindow is tracked on the application's shadow, not the activity's, so the latest
        // menu is read from there.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView dislike = menu.getContentView().findViewById(R.id.like_or_dislike);
        assertEquals("不喜欢", dislike.getText().toString());
        dislike.performClick();
        // The menu closes on the tap itself, before any answer arrives.
        assertFalse(menu.isShowing());
        // The label changes only after the dislike has gone through and the list is rebound. Each
        // poll therefore lays the list out again, opens the menu anew and rereads the label from
        // the newest popup.
        waitFor(() -> {
            comments(activity).getChildAt(3).findViewById(R.id.video_comment_more).performClick();
            TextView again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.like_or_dislike);
            return "已不喜欢".equals(again.getText().toString());
        });

        // the user's own comment opens for editing
        comments(activity).getChildAt(1).findViewById(R.id.video_comment_more).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteCommentActivity.class.getName(), edit.getComponent().getClassName());
        // c9 is the id the stub gives the new comment. The default of true makes a missing
        // is_create_comment extra fail the check, so false proves this is an edit.
        assertEquals("c9", edit.getStringExtra("id"));
        assertFalse(edit.getBooleanExtra("is_create_comment", true));
    }

    @Test
    public void aMissingProgramFailsAndAnEmptyOneSaysSo() throws Exception {
        VideoDetailActivity missing = open("vp404");
        // The failure is shown as a toast, and waiting on it covers the request's round trip.
        waitFor(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
        // the failure page instead of the video
        assertFalse(missing.findViewById(R.id.video_detail_appbar_layout).isShown());

        VideoDetailActivity empty = open("vp2");
        // vp2 is served with no comments, so the count settles at zero and the empty view shows.
        waitFor(() -> "评论 0".equals(text(empty, R.id.tv_comment_num)));
        assertEquals("机场值机", text(empty, R.id.video_detail_title));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_comment).getVisibility());
        tapPlayAndContinue(empty);
        // No waitFor is used here, because tapPlayAndContinue already idled the looper after the
        // dialog's click; the cover stays shown since nothing plays.
        assertEquals("视频暂时无法播放", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.video_detail_cover).getVisibility());
    }
}

/*
 * Runs the study room screens under Robolectric against a StubServer that serves data from a
 * resources folder, and checks what each screen shows or starts. Each test builds its activity
 * either from its own intent or from the intent an earlier screen started. It then polls with
 * waitFor, which idles the main looper between tries, until the server's answer has been bound.
 * List rows exist as child views only after the test measures and lays out the RecyclerView, so
 * every list read follows a layout, and text then reads a row's TextView by id.
 */
package com.solvilix.biz.studyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.base.android.BaseActivity;
import com.solvilix.base.http.SBClient;
import com.solvilix.bay.biz.studyroom.postwrite.activity.StudyRoomPostWriteActivity;
import com.solvilix.bay.biz.studyroom.postwrite.widget.RichTextEditor;
import com.solvilix.bay.biz.studyroom.tagcreate.activity.StudyRoomTagCreateActivity;
import com.solvilix.bay.biz.studyroom.userpost.activity.StudyRoomUserPostActivity;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.studyroom.common.activity.StudyRoomWebPageActivity;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomDiscoveryActivity;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomSearchActivity;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomTagDetailActivity;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomTagTopicListActivity;
import com.solvilix.biz.studyroom.followlist.activity.StudyRoomFollowListActivity;
import com.solvilix.biz.studyroom.home.activity.StudyRoomHomeActivity;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.listen.Screens;
import com.solvilix.router.studyroom.StudyRoomService;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The study room: the study room service, found through ARouter, opens the home, which
 * shows the top tag and the home's posts; a user's follow list follows and unfollows, an empty
 * one says so; the search finds posts and users, one with no results says so; a user's posts
 * page lists them, an empty one says so.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRoomHomeTest {

    /**
     * Static, so the server started by the first setUp is kept for the later tests of this class
     * instead of one being started per test.
     */
    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        // Only the first setUp finds no server; it starts one on the resources folder and points
        // both the API and web base URLs of the HTTP client at its address, so the screens'
        // requests reach it.
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            String url = server.start();
            SBClient.BASE_API_URL = url;
            SBClient.BASE_WEB_URL = url;
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 1000 times with a 20 ms sleep and a main-looper idle between tries, about 20 s
     * in all, then asserts the condition once more; the condition may run twice in a row at the
     * end, so it must tolerate being repeated.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            // Idling runs what other threads posted to the main looper; without it the loop could
            // sleep forever without seeing the adapters change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * row counts laid-out children, not adapter positions, so this works only after a layout and
     * only for rows that fit in the laid-out height.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A screen of the app's base kind, from which the study room service routes. */
    public static class Host extends BaseActivity {
    }

    @Test
    public void theServiceOpensTheHomeWithItsTopTagAndPosts() throws Exception {
        // Host gives route a started BaseActivity; route starts the home from it instead of
        // returning a screen, so the home is built from the next intent taken from the host's
        // shadow.
        BaseActivity host = Robolectric.buildActivity(Host.class).setup().get();
        ((StudyRoomService) ARouter.getInstance().build(StudyRoomService.STUDYROOM_SERVICE).navigation()).route(host);
        StudyRoomHomeActivity home = Robolectric.buildActivity(StudyRoomHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = home.findViewById(R.id.list);
        // Three items; the top tag at row 0 and the first post at row 1 are read below.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // 0 is an UNSPECIFIED measure spec of size 0; the layout to 1080 by 4000 pixels is what
        // creates the row views that text reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("#每日精听打卡", text(list, 0, R.id.row_title));
        assertEquals("精听第 12 天: 连读终于听出来了", text(list, 1, R.id.row_title));
        // The subtitle joins author, likes and comments with middle dots.
        assertEquals("小林 · 18 赞 · 4 评论", text(list, 1, R.id.row_subtitle));
    }

    /**
     * Opens the follow list of user id with the given type (newIntent takes type before id),
     * unwraps the RecyclerView from the LoadingRecyclerView, and waits for at least rows items, so
     * a longer list also passes.
     */
    private static RecyclerView followList(String id, int type, int rows) throws Exception {
        StudyRoomFollowListActivity page = Robolectric.buildActivity(StudyRoomFollowListActivity.class,
                StudyRoomFollowListActivity.newIntent(RuntimeEnvironment.getApplication(), type, id)).setup().get();
        RecyclerView list = ((LoadingRecyclerView) page.findViewById(R.id.list)).getView();
        waitFor(() -> list.getAdapter().getItemCount() >= rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void theFollowListUnfollowsAndFollowsAgain() throws Exception {
        // Type 1 for u1 gives two rows: row 0 shown as followed, row 1 as mutual.
        RecyclerView list = followList("u1", 1, 2);
        assertEquals("阿青", text(list, 0, R.id.user_nickname));
        assertEquals("已关注", text(list, 0, R.id.user_follow));
        assertEquals("互相关注", text(list, 1, R.id.user_follow));
        // Each click sends a request and the label changes only once the answer is bound, so the
        // test polls for the new label before clicking again, rereading the row each time.
        list.getChildAt(1).findViewById(R.id.user_follow).performClick();
        waitFor(() -> "回关".equals(text(list, 1, R.id.user_follow)));
        list.getChildAt(1).findViewById(R.id.user_follow).performClick();
        waitFor(() -> "互相关注".equals(text(list, 1, R.id.user_follow)));
    }

    @Test
    public void anEmptyFollowerListSaysSo() throws Exception {
        // Type 2 for u9 has no rows, so the page shows its list background with the empty message;
        // visibility is polled because it changes only after the empty answer arrives.
        StudyRoomFollowListActivity page = Robolectric.buildActivity(StudyRoomFollowListActivity.class,
                StudyRoomFollowListActivity.newIntent(RuntimeEnvironment.getApplication(), 2, "u9")).setup().get();
        waitFor(() -> page.findViewById(R.id.list_background).getVisibility() == View.VISIBLE);
        assertEquals("还没有粉丝", ((TextView) page.findViewById(R.id.list_background_title)).getText().toString());
    }

    /**
     * Takes the result page at index in the search container (0 for posts, 1 for users in the
     * search test) and waits and lays out as followList does.
     */
    private static RecyclerView results(StudyRoomSearchActivity page, int index, int rows) throws Exception {
        View root = ((ViewGroup) page.findViewById(R.id.container)).getChildAt(index);
        RecyclerView list = ((LoadingRecyclerView) root.findViewById(R.id.list)).getView();
        waitFor(() -> list.getAdapter().getItemCount() >= rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Builds the intent by hand with the id and nickname extras, checks the title is the nickname
     * plus the page's suffix, and returns the container's first child, which holds both the list
     * and its empty background.
     */
    private static View userPosts(String id, String nickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyRoomUserPostActivity.class)
                .putExtra(StudyRoomUserPostActivity.EXTRA_ID, id)
                .putExtra(StudyRoomUserPostActivity.EXTRA_NICKNAME, nickname);
        StudyRoomUserPostActivity page = Robolectric.buildActivity(StudyRoomUserPostActivity.class, intent).setup().get();
        assertEquals(nickname + "的文章", page.getTitle().toString());
        return ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
    }

    @Test
    public void aUsersPostPageListsTheirPosts() throws Exception {
        RecyclerView list = ((LoadingRecyclerView) userPosts("u1", "小林").findViewById(R.id.list)).getView();
        // Layout is redone on each poll because row views appear only after a layout that follows
        // the data; requiring a row_title view skips a first child bound without one.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.row_title) != null;
        });
        assertEquals("精听第 12 天: 连读终于听出来了", text(list, 0, R.id.row_title));
    }

    @Test
    public void aUserWithNoPostsSaysSo() throws Exception {
        // u9 has no posts, so the empty background and its message show instead of rows.
        View posts = userPosts("u9", "阿青");
        waitFor(() -> posts.findViewById(R.id.list_background).getVisibility() == View.VISIBLE);
        assertEquals("还没有发表文章", ((TextView) posts.findViewById(R.id.list_background_title)).getText().toString());
    }

    /**
     * onEditorAction with IME_ACTION_DONE calls the field's editor listener as the keyboard's Done
     * key would, which is what starts the search.
     */
    private static void search(StudyRoomSearchActivity page, String text) {
        EditText edit = page.findViewById(R.id.et_studyroom_toobar_search);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void theSearchFindsPostsThenUsersAndFollowsOne() throws Exception {
        StudyRoomSearchActivity page = Robolectric.buildActivity(StudyRoomSearchActivity.class).setup().get();
        // Searching Mia fills the posts page first; its row 1 is the second post found.
        search(page, "Mia");
        RecyclerView posts = results(page, 0, 2);
        assertEquals("听写时总漏冠词怎么办", text(posts, 1, R.id.row_title));
        assertEquals("Mia · 3 赞 · 9 评论", text(posts, 1, R.id.row_subtitle));
        Spinner type = page.findViewById(R.id.toolbar_spinner);
        // Calls the spinner's listener directly with position 1 and a null view, so the switch to
        // users happens at once; the users page then fills and the posts page, child 0, is hidden.
        type.getOnItemSelectedListener().onItemSelected(type, null, 1, 1);
        RecyclerView users = results(page, 1, 2);
        assertEquals(View.GONE, ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0).getVisibility());
        assertEquals("Mia 听写", text(users, 0, R.id.user_nickname));
        // Following from a search result changes that row's label once the request is answered.
        users.getChildAt(0).findViewById(R.id.user_follow).performClick();
        waitFor(() -> "已关注".equals(text(users, 0, R.id.user_follow)));
    }

    @Test
    public void aBlankSearchIsNotSentAndOneWithNoResultsSaysSo() throws Exception {
        StudyRoomSearchActivity page = Robolectric.buildActivity(StudyRoomSearchActivity.class).setup().get();
        View posts = ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        // A blank query must not be sent; since no condition can be polled for something that
        // never happens, a fixed 300 ms pause and an idle give any request time to bind before the
        // count is checked for 0.
        search(page, "   ");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LoadingRecyclerView) posts.findViewById(R.id.list)).getView().getAdapter().getItemCount());
        // zzz matches nothing, so the posts page shows its no-results background.
        search(page, "zzz");
        waitFor(() -> posts.findViewById(R.id.list_background).getVisibility() == View.VISIBLE);
        assertEquals("没有搜到相关内容", ((TextView) posts.findViewById(R.id.list_background_title)).getText().toString());
    }

    @Test
    public void aWrittenPostIsSentWithTheTagChosenForIt() throws Exception {
        StudyRoomPostWriteActivity write = Robolectric.buildActivity(StudyRoomPostWriteActivity.class,
                StudyRoomPostWriteActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Sending with nothing written shows a toast and keeps the screen.
        shadowOf(write).clickMenuItem(R.id.send);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // The add-label button starts the tag creation screen, built here from that started intent
        // so it gets the extras the write screen passes.
        write.findViewById(R.id.iv_studyroom_add_label).performClick();
        StudyRoomTagCreateActivity tags = Robolectric.buildActivity(StudyRoomTagCreateActivity.class,
                shadowOf(write).getNextStartedActivity()).setup().get();
        ViewGroup flow = tags.findViewById(R.id.layout_studyroom_tag_create_flow);
        ((EditText) tags.findViewById(R.id.et_studyroom_tag_create_input)).setText("精听\n");
        // The newline in the input adds the typed tag; the flow then holds two children, the new
        // tag being child 0, as the suggestion test reads it.
        waitFor(() -> flow.getChildCount() == 2);
        // Send on the tag screen hands the chosen tags back; the idle lets them reach the write
        // screen before its tag row is read, which shows the tag with a leading #.
        shadowOf(tags).clickMenuItem(R.id.send);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup chosen = write.findViewById(R.id.layout_studyroom_post_write_tags);
        assertEquals("#精听", ((TextView) chosen.getChildAt(0)).getText().toString());

        RichTextEditor editor = write.findViewById(R.id.view_studyroom_rich_text_editor);
        // With title and body filled, sending posts to the server, and the screen finishes once
        // the answer comes, leaving a success toast.
        editor.setTitle("连读");
        editor.getLastFocusEdit().setText("连读要多听");
        shadowOf(write).clickMenuItem(R.id.send);
        waitFor(write::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSuggestionTappedWhileTheNextSearchRunsIsAdded() throws Exception {
        // Starts the tag screen with an empty list of chosen tags.
        StudyRoomTagCreateActivity tags = Robolectric.buildActivity(StudyRoomTagCreateActivity.class,
                StudyRoomTagCreateActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new java.util.ArrayList<StudyRoomTag>())).setup().get();
        EditText input = tags.findViewById(R.id.et_studyroom_tag_create_input);
        input.setText("精");
        // One character already brings a suggestion; the test waits for it to show before typing
        // more.
        Screens.waitFor(tags, "#精听打卡");
        // one more character starts a new search; its answer has not come when the shown one is tapped
        input.setText("精听");
        Screens.tap(tags, "#精听打卡");
        ViewGroup flow = tags.findViewById(R.id.layout_studyroom_tag_create_flow);
        // The tapped suggestion is added as child 0, without its #, even though the search for the
        // longer input had not answered.
        assertEquals(2, flow.getChildCount());
        assertEquals("精听打卡", ((TextView) flow.getChildAt(0).findViewById(R.id.tv_studyroom_tag_name)).getText().toString());
    }

    @Test
    public void aSavedDraftThatStartsWithAPictureSurvivesTheScreenBeingRecreated() throws Exception {
        // Idles so anything the screen posts while starting has run before the editor is filled.
        StudyRoomPostWriteActivity write = Robolectric.buildActivity(StudyRoomPostWriteActivity.class,
                StudyRoomPostWriteActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RichTextEditor editor = write.findViewById(R.id.view_studyroom_rich_text_editor);
        // The picture goes in first, so the draft starts with an image and the text goes into the
        // edit that last had focus.
        editor.insertImage("/sdcard/DCIM/a.jpg");
        editor.getLastFocusEdit().setText("连读要多听");
        // Back with content shows a dialog; its positive button saves the draft and closes the
        // screen.
        write.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(write.isFinishing());

        // A new write screen with the same intent loads the saved draft; recreate then rebuilds it
        // from saved state, and the text must survive both steps.
        ActivityController<StudyRoomPostWriteActivity> again = Robolectric.buildActivity(StudyRoomPostWriteActivity.class,
                StudyRoomPostWriteActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        again.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        RichTextEditor restored = again.get().findViewById(R.id.view_studyroom_rich_text_editor);
        assertEquals("连读要多听", restored.getLastFocusEdit().getText().toString());
    }

    @Test
    public void theDiscoveryPageShowsTagsAndHotPostsAndOpensTheSearch() throws Exception {
        StudyRoomDiscoveryActivity discovery = Robolectric.buildActivity(StudyRoomDiscoveryActivity.class,
                StudyRoomDiscoveryActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waits for a hot post and a tag to be bound before reading all texts of the screen.
        Screens.waitFor(discovery, "三个月听懂美剧的办法");
        Screens.waitFor(discovery, "#每日打卡");
        assertTrue(Screens.texts(discovery).containsAll(java.util.Arrays.asList("#精听", "#每日打卡", "Mia · 99 赞 · 12 评论")));
        // The search menu item starts the search screen; its class is read from the started
        // intent.
        shadowOf(discovery).clickMenuItem(R.id.search);
        assertEquals(StudyRoomSearchActivity.class.getName(),
                shadowOf(discovery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTagPageListsItsPostsWritesATaggedPostAndListsAllTags() throws Exception {
        // Built with no intent, the home still loads its top tag; tapping it starts the tag page
        // for that tag.
        StudyRoomHomeActivity home = Robolectric.buildActivity(StudyRoomHomeActivity.class).setup().get();
        Screens.waitFor(home, "#每日精听打卡");
        Screens.tap(home, "#每日精听打卡");
        StudyRoomTagDetailActivity tag = Robolectric.buildActivity(StudyRoomTagDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(tag, "精听时先盲听三遍");
        assertTrue(Screens.texts(tag).contains("每天一段精听, 写下你听懂的句子"));

        // idleFor moves the main looper's clock a second ahead, so tasks posted with a delay up to
        // that run before the started write intent is read.
        tag.findViewById(R.id.btn_studyroom_post).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StudyRoomPostWriteActivity write = Robolectric.buildActivity(StudyRoomPostWriteActivity.class,
                shadowOf(tag).getNextStartedActivity()).setup().get();
        ViewGroup chosen = write.findViewById(R.id.layout_studyroom_post_write_tags);
        // A write screen opened from a tag page starts with that tag chosen.
        assertEquals("#每日精听打卡", ((TextView) chosen.getChildAt(0)).getText().toString());

        // The all-tags entry on the tag page starts the list of all tags.
        Screens.tap(tag, "全部标签");
        StudyRoomTagTopicListActivity all = Robolectric.buildActivity(StudyRoomTagTopicListActivity.class,
                shadowOf(tag).getNextStartedActivity()).setup().get();
        Screens.waitFor(all, "#每日打卡");
    }

    @Test
    public void anotherTagOpenedOverTheTagPageIsShownInIt() throws Exception {
        // The controller is kept, not just the activity, because newIntent and the intent field
        // are set on it.
        ActivityController<StudyRoomTagDetailActivity> page = Robolectric.buildActivity(StudyRoomTagDetailActivity.class,
                StudyRoomTagDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "t7")).setup();
        Screens.waitFor(page.get(), "精听心得");
        StudyRoomTag other = new StudyRoomTag();
        other.id = "t8";
        other.name = "每日打卡";
        other.description = "每天一练";
        // newIntent delivers the other tag to the live page, which must switch to showing it.
        page.newIntent(StudyRoomTagDetailActivity.newIntent(RuntimeEnvironment.getApplication(), other));
        // a device builds a recreated screen from its last set intent; Robolectric's controller
        // keeps the one it was built with unless told
        ReflectionHelpers.setField(page, "intent", page.get().getIntent());
        // page.get() is called on each poll, so the check follows the controller's current
        // activity.
        Screens.waitFor(() -> Screens.texts(page.get()).contains("每天一练"));
    }

    @Test
    public void theStudyRoomWebPageOpensPostWritingForItsRoomAndClosesOnQuit() throws Exception {
        // The study room service from ServiceManager turns a room address into the intent that
        // opens the web page.
        android.content.Intent intent = ServiceManager.getInstance()
                .getService(com.solvilix.biz.studyroom.sdk.StudyRoomService.class)
                .getShareIntent(RuntimeEnvironment.getApplication(), "https://www.vocabsite.example/studyroom/rooms/r1");
        StudyRoomWebPageActivity page = Robolectric.buildActivity(StudyRoomWebPageActivity.class, intent).setup().get();
        // interceptUrl returns true for the create address: it starts the write screen with the
        // room id from the roomId parameter in the key_classroom_id extra.
        assertTrue(page.interceptUrl("https://www.vocabsite.example/webview/studyroom/create?roomId=r1"));
        android.content.Intent write = shadowOf(page).getNextStartedActivity();
        assertEquals(StudyRoomPostWriteActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("r1", write.getStringExtra("key_classroom_id"));
        // A post address is not handled and leaves the page open; the quit address finishes it.
        assertTrue(!page.interceptUrl("https://www.vocabsite.example/studyroom/posts/p1") && !page.isFinishing());
        page.interceptUrl("https://www.vocabsite.example/webview/studyroom/quit");
        assertTrue(page.isFinishing());
    }
}

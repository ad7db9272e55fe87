/*
 * Starts the study room guide directly and walks its pages against an AccountServer. Each test
 * gets a new server, which answers or refuses requests keyed by method and path and records every
 * request as a string. setUp saves user 2601, so the profile request path carries that id. click
 * idles the main looper after each tap so that page changes land. grid measures and lays out a
 * list so that its rows exist as child views. put returns the first recorded PUT, so the tests can
 * check exactly what the guide sent to the profile.
 */
package com.solvilix.biz.studyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.account.AccountServer;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.studyroom.guide.activity.StudyRoomGuideActivity;
import com.solvilix.biz.studyroom.home.activity.StudyRoomHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The study room guide: nothing in this version opens it, so the test starts it with its
 * own intent. It walks welcome, gender (prefilled from the profile), stage and level (from the
 * server's study levels), school (prefilled, matched against the server's search), then saves the
 * answers to the profile and opens the study room; a skip saves only what was given, a refused
 * save keeps the page.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRoomGuideTest {

    /**
     * Three stages, and only the last has no grades list. The first test picks the stage at index
     * 1 (id 3, max true) and its grade at index 1 (id 21).
     */
    private static final String LEVELS = "{\"stages\":["
            + "{\"id\":2,\"name\":\"高中\",\"max\":false,\"grades\":[{\"id\":10,\"name\":\"高一\"},{\"id\":11,\"name\":\"高二\"}]},"
            + "{\"id\":3,\"name\":\"大学\",\"max\":true,\"grades\":[{\"id\":20,\"name\":\"四级\"},{\"id\":21,\"name\":\"六级\"}]},"
            + "{\"id\":4,\"name\":\"其他\",\"max\":false}]}";

    /**
     * A new server for each test, stopped in tearDown.
     */
    private AccountServer server;
    private StudyRoomGuideActivity guide;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        User user = new User();
        user.userId = 2601;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void click(int id) {
        guide.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView grid(int id) {
        RecyclerView grid = guide.findViewById(id);
        // A height spec of 0 is UNSPECIFIED mode with size 0, so the list sizes its height freely
        // at a width of 1080.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 600);
        return grid;
    }

    private String put() {
        // Returns "" when nothing was put, which gives an assertion a readable value.
        return server.requests.stream().filter(r -> r.startsWith("PUT ")).findFirst().orElse("");
    }

    @Test
    public void theAnswersGoToTheProfileAndTheStudyRoomOpens() throws Exception {
        // Canned answers for the profile, the study levels, the school search and the save.
        server.answer("GET /api/v2/people/users/2601/profile/", "{\"gender\":1,\"school_name\":\"北京四中\"}");
        server.answer("GET /api/v2/people/constants/study_levels/", LEVELS);
        server.answer("GET /api/v2/people/schools/search/",
                "{\"objects\":[{\"id\":31,\"name\":\"北京四中\"},{\"id\":32,\"name\":\"北京八中\"}]}");
        server.answer("PUT /api/v2/people/user/profile/", "{\"gender\":1}");
        guide = Robolectric.buildActivity(StudyRoomGuideActivity.class).setup().get();
        // Two requests means the profile and study-level loads have both gone out before the pages
        // are used.
        AccountServer.waitFor(() -> server.requests.size() >= 2);

        click(R.id.btn_studyroom_gosexchoice);
        // the profile's gender (male) is chosen, so next is open
        assertTrue(guide.findViewById(R.id.btn_studyroom_golearnstage).isEnabled());
        click(R.id.btn_studyroom_golearnstage);

        RecyclerView stages = grid(R.id.rv_studyroom_learnstage);
        assertEquals(3, stages.getAdapter().getItemCount());
        // Next stays disabled until a stage is chosen.
        assertFalse(guide.findViewById(R.id.btn_studyroom_gorenderschool).isEnabled());
        stages.getChildAt(1).findViewById(R.id.tv_studyroom_guide_option).performClick();
        // After the stage with max true is chosen, the level title reads as the highest level
        // reached.
        assertEquals("你达到的最高水平", ((TextView) guide.findViewById(R.id.tv_studyroom_learnlevel)).getText().toString());
        RecyclerView levels = grid(R.id.rv_studyroom_learnlevel);
        assertEquals("六级", ((TextView) levels.getChildAt(1).findViewById(R.id.tv_studyroom_guide_option)).getText().toString());
        levels.getChildAt(1).findViewById(R.id.tv_studyroom_guide_option).performClick();
        click(R.id.btn_studyroom_gorenderschool);

        AutoCompleteTextView school = guide.findViewById(R.id.actv_studyroom_settingschool);
        assertEquals("北京四中", school.getText().toString());
        // The search runs asynchronously, so the test waits until both schools are listed.
        AccountServer.waitFor(() -> school.getAdapter().getCount() == 2);
        assertEquals("北京八中", school.getAdapter().getItem(1));
        click(R.id.btn_studyroom_userinfocomplete);
        AccountServer.waitFor(guide::isFinishing);

        String put = put();
        // The school is sent as id "31", a string, which comes from matching the prefilled name
        // against the search results. Gender 1 comes from the profile prefill, and grade 21 is 六级.
        assertTrue(put, put.contains("\"study_level\":3") && put.contains("\"grade\":21") && put.contains("\"gender\":1")
                && put.contains("\"school_id\":\"31\"") && put.contains("\"study_room_visible\":true"));
        assertEquals(StudyRoomHomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skippingSavesOnlyTheGivenAnswersAndARefusalKeepsThePage() throws Exception {
        // Refusals for the level load and the save. Each refusal's message comes back as a toast.
        server.refuse("GET /api/v2/people/constants/study_levels/", "学段加载失败");
        server.refuse("PUT /api/v2/people/user/profile/", "保存失败");
        guide = Robolectric.buildActivity(StudyRoomGuideActivity.class).setup().get();
        AccountServer.waitFor(() -> "学段加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("学段加载失败", ShadowToast.getTextOfLatestToast());

        click(R.id.btn_studyroom_gosexchoice);
        // no profile to prefill from: next waits for a choice, skip moves on without one
        assertFalse(guide.findViewById(R.id.btn_studyroom_golearnstage).isEnabled());
        click(R.id.tv_studyroom_skip);
        // A refused level load leaves the stage list empty.
        assertEquals(0, grid(R.id.rv_studyroom_learnstage).getAdapter().getItemCount());
        // Back on a later page stays inside the guide instead of closing it.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        // Two more skips pass the remaining pages and trigger the save, which the server refuses.
        click(R.id.tv_studyroom_skip);
        click(R.id.tv_studyroom_skip);
        AccountServer.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
        // The whole body holds only the visibility flag, because every answer was skipped.
        assertEquals("PUT /api/v2/people/user/profile/ {\"study_room_visible\":true}", put());
    }
}

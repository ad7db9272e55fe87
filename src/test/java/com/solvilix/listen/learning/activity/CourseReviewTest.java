/*
 * Drives CourseReviewActivity under Robolectric against the server Screens.startServer starts
 * before each test, with user 5 saved as the account. Every test opens the screen through open,
 * which registers a CourseReviewService binder with the shadow application before setup() runs the
 * activity's lifecycle. answerAt and answer find and fill the sentence's blanks, and idle the main
 * looper so the screen reacts.
 */
package com.solvilix.listen.learning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.content.AnswerView;
import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.learning.service.CourseReviewService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import review.sync.SyncDataManager;

/**
 * Book training's course review, opened by its newIntent as its callers (the parked book
 * pages) build it, nothing built opening it: the bound service serves the article's sentences; a
 * sentence typed wrong then right is heard again in the next stage, one right at once moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseReviewTest {

    /**
     * Runs before each test; user id 5 is also the key the first test reads stored reviews under.
     */
    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        User user = new User();
        user.userId = 5;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void aCourseSentenceWrongThenRightIsHeardAgainAndOneRightMovesOn() throws Exception {
        CourseReviewActivity review = open(503);
        Screens.waitFor(review, "这种稻米需要的水更少。");
        assertEquals("听句子", review.getTitle().toString());

        AnswerView blank = answerAt(review, 0);
        blank.setText("rise");
        Screens.tap(review, "检查");
        // "rise" checked turns the blank the wrong-answer pink, and the sentence is not left.
        assertEquals(review.getResources().getColor(R.color.color_e48_pink), blank.getCurrentTextColor());
        // No second check tap is made: typing the right word and idling the main looper is enough
        // for the screen to move on.
        answer(review, 0, "rice");

        Screens.waitFor(review, "农民们明年春天会种下它。");
        answer(review, 0, "it");
        answer(review, 1, "spring");
        // the first stage done: the sentence missed comes back to be heard again
        Screens.waitFor(review, "这种稻米需要的水更少。");
        assertEquals("重听句子", review.getTitle().toString());
        // By now two review records are stored for user 5 under article 503.
        assertEquals(2, SyncDataManager.getInstance().loadReviews(5).get(503L).size());
    }

    @Test
    public void aCourseThatDoesNotLoadShowsTheFailure() throws Exception {
        CourseReviewActivity review = open(599);
        // Polls at most 800 times 25 ms apart, about 20 s, until any toast shows; idling runs
        // callbacks posted to the main looper, and the sleep gives background work time.
        for (int i = 0; i < 800 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("课程加载失败", ShadowToast.getTextOfLatestToast());
        // no sentence step is shown
        assertTrue(review.findViewById(R.id.sentence_container) == null);
    }

    @Test
    public void aCourseReviewQuitAndOpenedAgainLoadsItsSentences() throws Exception {
        // One service is built and handed to both opens, so the reopened screen binds the same
        // binder.
        CourseReviewService service = Robolectric.buildService(CourseReviewService.class).create().get();
        CourseReviewActivity review = open(503, service);
        Screens.waitFor(review, "这种稻米需要的水更少。");
        // back quits the review; the screen opened again binds the same running service and
        // shows a sentence to check
        review.onBackPressed();
        Screens.waitFor(open(503, service), "检查");
    }

    /**
     * Builds a fresh service for each call, created with Robolectric but never started.
     */
    private static CourseReviewActivity open(long articleId) {
        // the bound service, as the system hands it to bindService
        return open(articleId, Robolectric.buildService(CourseReviewService.class).create().get());
    }

    private static CourseReviewActivity open(long articleId, CourseReviewService service) {
        CourseReviewInfo info = new CourseReviewInfo();
        info.setArticleId(articleId);
        info.setBookId(12);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = CourseReviewActivity.newIntent(app, info);
        // Robolectric hands this binder to a bindService for an intent matching the one given
        // here; it is registered before setup(), which runs create, start and resume, so a bind
        // made in those steps finds it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, CourseReviewService.class),
                new ComponentName(app, CourseReviewService.class), service.onBind(new Intent()));
        return Robolectric.buildActivity(CourseReviewActivity.class, intent).setup().get();
    }

    private static void answer(CourseReviewActivity review, int index, String word) {
        answerAt(review, index).setText(word);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AnswerView answerAt(CourseReviewActivity review, int index) {
        android.view.ViewGroup sentence = review.findViewById(R.id.sentence_container);
        int n = 0;
        for (int i = 0; i < sentence.getChildCount(); i++) {
            // && stops early, so n grows only on blanks and is compared before it grows: with
            // children [text, blank, text, blank], index 1 passes the first blank (n 0 → 1) and
            // returns the fourth child.
            if (sentence.getChildAt(i) instanceof AnswerView && n++ == index) {
                return (AnswerView) sentence.getChildAt(i);
            }
        }
        throw new AssertionError("no blank " + index + " in " + Screens.texts(review));
    }
}

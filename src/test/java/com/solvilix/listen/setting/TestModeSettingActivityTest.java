/*
 * Saves user 5 and one kept review under key 503 through SyncDataManager, then opens
 * TestModeSettingActivity against the shared Screens server. The level list appearing, awaited by
 * its 60% text, is the point by which the kept reviews must already be gone. Tapping a level must
 * then finish the screen with its result code and store the listen level.
 */
package com.solvilix.listen.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.model.NewsSentenceReview;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.ReviewSyncData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.listen.util.ListenSettings;
import review.sync.SyncDataManager;

/**
 * Sync on the test-level setting: the kept review records are put to the server before the
 * levels load; a tapped level is saved and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestModeSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void keptReviewsAreUploadedThenALevelIsChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The review store is keyed by user id, so user 5 is saved as the account and the same id
        // is passed to saveReviews and loadReviews.
        User user = new User();
        user.userId = 5;
        AccountHelper.saveUser(app, user);
        Review review = new Review();
        review.sentenceId = 701;
        // One review for sentence 701 kept under key 503, the key that must be absent afterwards.
        SyncDataManager.getInstance().saveReviews(5, Collections.singletonMap(503L,
                Collections.singletonList(new ReviewSyncData(new NewsSentenceReview(review, 503)))));

        TestModeSettingActivity page = Robolectric.buildActivity(TestModeSettingActivity.class).setup().get();
        Screens.waitFor(page, "60%");
        // The absent 503 key shows the kept reviews were sent and removed by the time the levels
        // showed.
        assertTrue(!SyncDataManager.getInstance().loadReviews(5).containsKey(503L));

        Screens.tap(page, "听写练习");
        // Waits up to 800 rounds of 25 ms for the tap to finish the screen.
        for (int i = 0; i < 800 && !page.isFinishing(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Both the result code and the stored level are checked, so the level must be saved as
        // well as the screen closed.
        assertEquals(242, shadowOf(page).getResultCode());
        assertEquals(80, ListenSettings.getListenLevel(app));
    }
}

package com.solvilix.listen.learning.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.common.model.SentenceReviewInfo;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewMode;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import review.sync.SyncDataManager;

/**
 * Sentence training's review session, through the bound SentenceReviewService: the level's
 * data loads (settings, record, stats, articles, sentences, their audios), the sentences not done
 * are asked, a right answer moves the sentence to its test, a wrong one back to listening again,
 * and the changed reviews are kept for the sync. Its screen is SentenceReviewTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SentenceReviewServiceTest {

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
    public void aRightAnswerGoesToTheTestAndAWrongOneBackToListening() throws Exception {
        SentenceReviewService created = Robolectric.buildService(SentenceReviewService.class).create().get();
        SentenceReviewService service = ((SentenceReviewService.LocalBinder) created.onBind(new Intent())).getService();
        SentenceReviewInfo info = new SentenceReviewInfo();
        info.setLevel(2);
        service.init(info);
        service.resetState();
        for (int i = 0; i < 800 && !service.isReady(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(service.isReady());
        assertEquals(120, service.getTotalPoints());

        // two of the level's three sentences are still to review (802 is done)
        ReviewWrapper first = service.buildReviewWrapper();
        assertEquals(ReviewWrapper.NORMAL, first.getStatus());
        assertEquals(ReviewMode.INIT, first.getReviewMode());
        assertTrue(service.setSentenceResult(801, ReviewResult.SUCCESS, 3000));

        ReviewWrapper test = service.buildReviewWrapper();
        assertEquals(ReviewMode.TEST, test.getReviewMode());
        service.buildReviewWrapper();
        assertTrue(service.setSentenceResult(803, ReviewResult.FAILURE, 5000));
        assertEquals(1, service.buildReviewWrapper().getReviewStat().getFailure());

        service.syncReviews();
        assertEquals(2, SyncDataManager.getInstance().loadReviews(5).get(61L).size());
    }
}

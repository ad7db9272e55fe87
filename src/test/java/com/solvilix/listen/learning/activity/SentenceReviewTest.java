package com.solvilix.listen.learning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.solvilix.listen.learning.service.SentenceReviewService;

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
 * Sentence training's review, from SentenceViewActivity's 开始听句子: the bound service serves
 * the level's sentences; a wrong word is marked by the app's answer check and the sentence stays, the
 * last blank typed right moves on (a sentence right at once is tested next), the last test ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SentenceReviewTest {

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
    public void aSentenceFromTheStartIsCheckedRightThenTestedAndAWrongWordIsMarked() throws Exception {
        SentenceViewActivity levels = Robolectric.buildActivity(SentenceViewActivity.class).setup().get();
        Screens.waitFor(levels, "四级");
        Screens.tap(levels, "开始听句子");
        Intent intent = shadowOf(levels).getNextStartedActivity();
        assertEquals(SentenceReviewActivity.class.getName(), intent.getComponent().getClassName());

        // the bound service, as the system hands it to bindService
        SentenceReviewService service = Robolectric.buildService(SentenceReviewService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(levels, SentenceReviewService.class),
                new ComponentName(levels, SentenceReviewService.class), service.onBind(new Intent()));
        SentenceReviewActivity review = Robolectric.buildActivity(SentenceReviewActivity.class, intent).setup().get();
        Screens.waitFor(review, "图书馆九点开门。");
        assertEquals("听句子", review.getTitle().toString());
        // its audio, fetched by the service, plays without the failure toast
        assertNull(ShadowToast.getTextOfLatestToast());

        AnswerView blank = firstAnswer(review);
        blank.setText("libary");
        Screens.tap(review, "检查");
        // marked wrong by the answer check; the sentence stays
        assertEquals(review.getResources().getColor(R.color.color_e48_pink), blank.getCurrentTextColor());
        assertTrue(Screens.texts(review).contains("图书馆九点开门。"));

        answer(review, "library");
        // the last blank typed right checks the sentence: right after a wrong check, it is
        // listened to again later and the next sentence comes
        Screens.waitFor(review, "在第二个路口左转。");
        answer(review, "second");
        // right at once: the same sentence is tested next
        Screens.waitFor(review, "在第二个路口左转。");
        assertEquals("测试句子", review.getTitle().toString());
        answer(review, "second");
        assertTrue(review.isFinishing());
        assertEquals(2, SyncDataManager.getInstance().loadReviews(5).get(61L).size());
    }

    private static void answer(SentenceReviewActivity review, String word) {
        firstAnswer(review).setText(word);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AnswerView firstAnswer(SentenceReviewActivity review) {
        android.view.ViewGroup sentence = review.findViewById(R.id.sentence_container);
        for (int i = 0; i < sentence.getChildCount(); i++) {
            if (sentence.getChildAt(i) instanceof AnswerView) return (AnswerView) sentence.getChildAt(i);
        }
        throw new AssertionError("no blank in " + Screens.texts(review));
    }
}

/*
 * Walks the topic course from the me tab's bundle list through its hub, comments, practices and
 * finish. Every screen is built by hand from the intent the previous one started, or from a
 * createIntent or newIntent given a TopicInfoRes filled in by the test. Steps that reach the test
 * server are polled: the main looper is idled or advanced, then the test sleeps, up to 800 rounds.
 * The nextSentence helper does this for the article practice, which restarts itself at the next
 * index once its progress is accepted.
 */
package com.solvilix.listen.learning.grammy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvilix.listen.R;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.learning.grammy.progress.GrammyChoiceActivity;
import com.solvilix.listen.learning.grammy.progress.GrammyFillBlankActivity;
import com.solvilix.listen.learning.grammy.progress.GrammyKnowledgeExpandActivity;
import com.solvilix.listen.learning.grammy.view.GrammyChoiceView;
import com.solvilix.listen.home.user.UserBundleActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.grammy.topic.GrammyTopicListFragment2;

/**
 * Topic courses from the me tab's "more": a bought bundle opens its hub (today's topic, all
 * topics), whose comment step lists the topic's comments, also before any topic is unlocked; the
 * list's publish opens the comment editor; a comment is published only with text;
 * the article practice moves to the next sentence once the blanks are filled, or skips one left open
 * (one sentence, however quickly next is tapped twice);
 * the key sentence's blanks, filled in order, show its translation and the next step, a one-word
 * sentence's too;
 * a topic whose finish the server refuses keeps the user on its last step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrammyTopicCourseTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void aBundleOpensItsTopicsAndTheTopicsComments() throws Exception {
        UserBundleActivity bundles = Robolectric.buildActivity(UserBundleActivity.class).setup().get();
        Screens.waitFor(bundles, "经典电影台词精听");
        Screens.tap(bundles, "经典电影台词精听");
        // The bundle id the hub receives must be the one served for 经典电影台词精听.
        Intent hub = shadowOf(bundles).getNextStartedActivity();
        assertEquals("gb1", hub.getStringExtra("extra_bundle_id"));
        ProgressDispatchActivity dispatch = Robolectric.buildActivity(ProgressDispatchActivity.class, hub).setup().get();
        // 狮子王 shows that today's topic has loaded; the comment step is then waited for separately
        // before it is tapped.
        Screens.waitFor(dispatch, "狮子王");
        Screens.waitFor(dispatch, "评论");
        Screens.tap(dispatch, "评论");
        Intent comments = shadowOf(dispatch).getNextStartedActivity();
        GrammyCommentListActivity list = Robolectric.buildActivity(GrammyCommentListActivity.class, comments).setup().get();
        Screens.waitFor(list, "get busy living 是我的座右铭。");
    }

    @Test
    public void publishOnTheCommentListOpensTheCommentEditor() throws Exception {
        // Opened straight for topic "tp2", with the count 3 passed as given.
        GrammyCommentListActivity list = Robolectric.buildActivity(GrammyCommentListActivity.class,
                GrammyCommentListActivity.createIntent(RuntimeEnvironment.getApplication(), "tp2", 3)).setup().get();
        Screens.waitFor(list, "get busy living 是我的座右铭。");
        Screens.tap(list, "发布");
        assertEquals(GrammyCommentEditActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCommentIsPublishedOnlyWithText() throws Exception {
        GrammyCommentEditActivity edit = Robolectric.buildActivity(GrammyCommentEditActivity.class,
                GrammyCommentEditActivity.createIntent(RuntimeEnvironment.getApplication(), "tp2", null, false)).setup().get();
        EditText field = edit.findViewById(R.id.edit_text);
        // Publish is checked before any text and again right after setText, with no looper idle in
        // between. So the clickable state changes as the text changes.
        assertFalse(edit.findViewById(R.id.publish).isClickable());
        field.setText("Great movie!");
        assertTrue(edit.findViewById(R.id.publish).isClickable());
        edit.findViewById(R.id.publish).performClick();
        // The editor finishes only after the publish is answered, so the loop polls isFinishing.
        // If time runs out, the assertion below fails.
        for (int i = 0; i < 800 && !edit.isFinishing(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(edit.isFinishing());
    }

    @Test
    public void anArticleSentenceMovesOnSolvedOrSkipped() throws Exception {
        // Only the id, the title and an empty video address are set.
        TopicInfoRes topic = new TopicInfoRes();
        topic.id = "tp2";
        topic.title = "肖申克的救赎";
        topic.videoMp4 = "";
        GrammyArticlePracticeActivity practice = Robolectric.buildActivity(GrammyArticlePracticeActivity.class,
                GrammyArticlePracticeActivity.createIntent(RuntimeEnvironment.getApplication(), topic, 0, false)).setup().get();
        Screens.waitFor(practice, "thing");
        // Tapping the word "thing" fills the first sentence's blank, which counts as solved and
        // moves on to index 1.
        Screens.tap(practice, "thing");
        assertEquals(1, nextSentence(practice));

        // Sentence index 1 starts with its blank left open. Tapping next skips it, and the restart
        // must be at index 2.
        GrammyArticlePracticeActivity second = Robolectric.buildActivity(GrammyArticlePracticeActivity.class,
                GrammyArticlePracticeActivity.createIntent(RuntimeEnvironment.getApplication(), topic, 1, false)).setup().get();
        Screens.waitFor(second, "living");
        second.findViewById(R.id.next_sentence).performClick();
        assertEquals(2, nextSentence(second));
    }

    @Test
    public void twoQuickTapsOnNextSkipOnlyTheOneSentence() throws Exception {
        TopicInfoRes topic = new TopicInfoRes();
        topic.id = "tp2";
        topic.title = "肖申克的救赎";
        topic.videoMp4 = "";
        GrammyArticlePracticeActivity practice = Robolectric.buildActivity(GrammyArticlePracticeActivity.class,
                GrammyArticlePracticeActivity.createIntent(RuntimeEnvironment.getApplication(), topic, 0, false)).setup().get();
        Screens.waitFor(practice, "thing");
        // Both clicks run before the looper gets a turn, so both reach the activity while the
        // first move is still pending.
        practice.findViewById(R.id.next_sentence).performClick();
        practice.findViewById(R.id.next_sentence).performClick();
        assertEquals(1, nextSentence(practice));
        // the second tap moves on no further: no second restart, on to sentence 2
        for (int i = 0; i < 80; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
        }
        // nextSentence already consumed the single expected start, so any further started activity
        // shows up here.
        assertEquals(null, shadowOf(practice).getNextStartedActivity());
    }

    /** The sentence index the practice restarts itself on, once the server took the progress. */
    private static int nextSentence(GrammyArticlePracticeActivity practice) throws Exception {
        // Stays null until the practice starts its next instance.
        Intent next = null;
        for (int i = 0; i < 800 && next == null; i++) {
            // the solved or skipped mark shows for 800 ms first
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
            next = shadowOf(practice).getNextStartedActivity();
        }
        // If nothing started within 800 rounds, next is null and this line throws, failing the
        // test. The default of -1 marks a started intent that has no index.
        return next.getIntExtra("extra_current_index", -1);
    }

    @Test
    public void theKeySentencesBlanksFilledInOrderShowItsTranslation() throws Exception {
        TopicInfoRes topic = new TopicInfoRes();
        topic.id = "tp2";
        topic.title = "肖申克的救赎";
        topic.keySentenceEn = "Get busy living, or get busy dying.";
        topic.keySentenceCn = "要么忙着活，要么忙着死。";
        topic.keySentenceAudio = "";
        topic.keySentenceAudioKey = "grammy/tp2_key";
        // true is passed as the last argument of newIntent.
        GrammyFillBlankActivity blanks = Robolectric.buildActivity(GrammyFillBlankActivity.class,
                GrammyFillBlankActivity.newIntent(RuntimeEnvironment.getApplication(), topic, true)).setup().get();
        // The translation must be hidden until the blanks are filled.
        assertFalse(Screens.texts(blanks).contains("要么忙着活，要么忙着死。"));
        // the choices (shown in any order) tapped in the order of their blanks in the sentence
        ViewGroup choices = blanks.findViewById(R.id.word_choice);
        List<GrammyChoiceView> inOrder = new ArrayList<>();
        for (int i = 0; i < choices.getChildCount(); i++) {
            inOrder.add((GrammyChoiceView) choices.getChildAt(i));
        }
        // The choices may be shown in any order, so they are sorted by getIndex to tap them in
        // their blanks' order. With "busy" appearing twice in the sentence, the order tapped
        // matters.
        inOrder.sort(Comparator.comparingInt(GrammyChoiceView::getIndex));
        for (GrammyChoiceView choice : inOrder) {
            choice.performClick();
        }
        // Idling runs the posted updates before the texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(blanks).contains("补全重点句"));
        assertTrue(Screens.texts(blanks).contains("要么忙着活，要么忙着死。"));
        Screens.tap(blanks, "下一步");
        assertEquals(GrammyChoiceActivity.class.getName(),
                shadowOf(blanks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aOneWordKeySentenceStillHasBlanksAndLeadsOn() throws Exception {
        TopicInfoRes topic = new TopicInfoRes();
        topic.id = "tp2";
        topic.title = "肖申克的救赎";
        topic.keySentenceEn = "Hope!";
        topic.keySentenceCn = "希望！";
        topic.keySentenceAudio = "";
        topic.keySentenceAudioKey = "grammy/tp2_key";
        GrammyFillBlankActivity blanks = Robolectric.buildActivity(GrammyFillBlankActivity.class,
                GrammyFillBlankActivity.newIntent(RuntimeEnvironment.getApplication(), topic, true)).setup().get();
        ViewGroup choices = blanks.findViewById(R.id.word_choice);
        List<GrammyChoiceView> inOrder = new ArrayList<>();
        // A one-word sentence still has to offer choices. With none, this loop would add nothing
        // and no choice would be tapped.
        for (int i = 0; i < choices.getChildCount(); i++) {
            inOrder.add((GrammyChoiceView) choices.getChildAt(i));
        }
        inOrder.sort(Comparator.comparingInt(GrammyChoiceView::getIndex));
        for (GrammyChoiceView choice : inOrder) {
            choice.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(blanks).contains("希望！"));
        Screens.tap(blanks, "下一步");
        assertEquals(GrammyChoiceActivity.class.getName(),
                shadowOf(blanks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBundleWithNoTopicUnlockedYetOpensOnItsFirstTopic() throws Exception {
        ProgressDispatchActivity dispatch = Robolectric.buildActivity(ProgressDispatchActivity.class,
                ProgressDispatchActivity.newIntentWithTab(RuntimeEnvironment.getApplication(), "gb3", 0, "intensive")).setup().get();
        Screens.waitFor(dispatch, "评论");
    }

    @Test
    public void aRefusedFinishKeepsTheLastStep() throws Exception {
        TopicInfoRes topic = new TopicInfoRes();
        // "tp-refused" is a topic id whose finish the server refuses.
        topic.id = "tp-refused";
        topic.title = "肖申克的救赎";
        GrammyKnowledgeExpandActivity expand = Robolectric.buildActivity(GrammyKnowledgeExpandActivity.class,
                GrammyKnowledgeExpandActivity.createIntent(RuntimeEnvironment.getApplication(), topic, true)).setup().get();
        Screens.tap(expand, "完成学习");
        // The refusal is known only once a toast appears, so the loop polls for any toast before
        // its text is compared.
        for (int i = 0; i < 800 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // No started activity means the user stays on the last step.
        assertEquals(null, shadowOf(expand).getNextStartedActivity());
    }

    @Test
    public void aTopicListWithoutItsBundleOnlySaysSo() {
        GrammyExperienceActivityTest.TopicsPage page = Robolectric.buildActivity(GrammyExperienceActivityTest.TopicsPage.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                GrammyTopicListFragment2.newInstance(null, 0, new ArrayList<>(), "-1")).commitNow();
        assertEquals("数据出错了，请重新打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTopicListWhoseTopicsFailToLoadStopsLoading() throws Exception {
        UserBundle bundle = new UserBundle();
        bundle.id = "b-broken";
        bundle.title = "初级精读30篇";
        GrammyExperienceActivityTest.TopicsPage page = Robolectric.buildActivity(GrammyExperienceActivityTest.TopicsPage.class).setup().get();
        // The fragment is kept in a variable because its view is polled later. The page is only
        // its host.
        GrammyTopicListFragment2 list = GrammyTopicListFragment2.newInstance(bundle, 0, new ArrayList<>(), "-1");
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // The fragment's view is an IndicatorWrapper. isContent turning true shows the loading
        // state ended even though the topics failed.
        Screens.waitFor(() -> ((IndicatorWrapper) list.getView()).isContent());
    }
}

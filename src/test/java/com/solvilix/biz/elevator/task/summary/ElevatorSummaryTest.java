/*
 * Opens the vocabulary knowledge page of a level-up task, starting from its entrance by task id
 * instead of from the training home. knowledgeOf starts the shared stub server, taps the knowledge
 * entry and builds the activity that the tap started. Task t303 serves words: the test checks
 * their definitions, adds one to the word book and confirms the request by reading the stub
 * server's printed request lines from a captured System.out, then opens another word's detail.
 * Task t304 fails to serve words, which must show a toast and no list.
 */
package com.solvilix.biz.elevator.task.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.biz.elevator.task.knowledge.activity.ElevatorVocabularyKnowledgeActivity;
import com.solvilix.biz.elevator.task.thiz.activity.ElevatorTaskEntranceActivity;
import com.solvilix.listen.Screens;
import com.solvilix.listen.vocabularybook.VocabDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The level-up task's summary (the vocabulary stage's words, on its knowledge page): the served
 * words with their definitions, a word added to the word book, a word's detail, a failed load.
 * No served training part leads to a vocabulary stage, so its entrance is opened directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ElevatorSummaryTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    /**
     * Asserts the started class before building it, so a wrong navigation fails here with both
     * class names rather than later.
     */
    private static Activity knowledgeOf(String taskId) throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ElevatorTaskEntranceActivity entrance = Robolectric.buildActivity(ElevatorTaskEntranceActivity.class,
                ElevatorTaskEntranceActivity.createIntent(app, taskId, 1)).setup().get();
        // Waits for the entry label first, since tapping before the entrance has loaded would find
        // nothing to tap.
        Screens.waitFor(entrance, "知识点");
        Screens.tap(entrance, "知识点");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ElevatorVocabularyKnowledgeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ElevatorVocabularyKnowledgeActivity.class, intent).setup().get();
    }

    @Test
    public void theStagesWordsShowAndOneIsAddedToTheWordBook() throws Exception {
        Activity summary = knowledgeOf("t303");
        // The word "busy" appearing marks the served list as bound.
        Screens.waitFor(summary, "busy");
        assertTrue(Screens.texts(summary).contains("adj. 忙碌的"));
        assertTrue(Screens.texts(summary).contains("v. 希望"));
        // System.out is swapped so that the request lines the stub server prints can be matched.
        // The original stream is kept so it can be restored.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            Screens.tap(summary, "加入生词本");
            Screens.waitFor(summary, "已添加");
            // The added label can appear before the request is logged, so the log itself is
            // polled, up to 800 times at 25 ms.
            for (int i = 0; i < 800 && !log.toString().contains("POST /wordsapp/learnings"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } finally {
            // Restored in finally so that a failure can't leave later tests writing into the
            // buffer.
            System.setOut(out);
        }
        // (?s) lets .* span lines. The body must be exactly one field, vocab_id 102.
        assertTrue(log.toString(), log.toString().matches("(?s).*POST /wordsapp/learnings body: \\{\"vocab_id\":102\\}.*"));
        Screens.tap(summary, "hope");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VocabDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The vocabulary id travels as a string extra, "103" for the tapped word.
        assertEquals("103", detail.getStringExtra("extra_vocab_id"));
    }

    @Test
    public void wordsTheServerFailsOnShowAMessageAndNoList() throws Exception {
        Activity summary = knowledgeOf("t304");
        // The toast text stays null until one is shown, so the loop polls for it.
        for (int i = 0; i < 800 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("单词载入失败", ShadowToast.getTextOfLatestToast());
        // The rendered texts are passed as the message so that a failure prints what was on
        // screen.
        assertTrue(Screens.texts(summary).toString(), !Screens.texts(summary).contains("加入生词本"));
    }
}

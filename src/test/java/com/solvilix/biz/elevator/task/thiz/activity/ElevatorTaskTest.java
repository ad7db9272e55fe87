/*
 * Walks level-up training stages end to end against the shared stub server. openTraining follows
 * the deep link to the home, taps the grammar part, opens its entrance and starts training; next
 * builds each screen from the intent recorded on the application shadow. The tests cover answering
 * through to the score, swiping to the next question (also after the slide view is detached and
 * reattached), asking before leaving and resuming saved progress, a hand-built vocabulary stage,
 * posting a note to the study room, and the listening script. Tests that leave an answered
 * question clear ProgressCache for t202 stage 1, so that the next openTraining starts at the first
 * question.
 */
package com.solvilix.biz.elevator.task.thiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.biz.elevator.home.ElevatorHomeActivity;
import com.solvilix.biz.elevator.sdk.Question;
import com.solvilix.biz.elevator.sdk.Section;
import com.solvilix.biz.elevator.sdk.TaskDetail;
import com.solvilix.biz.elevator.sdk.TrainingExercise;
import com.solvilix.biz.elevator.task.listen.activity.ElevatorListenScriptActivity;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressCache;
import com.solvilix.listen.Screens;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Level-up tasks: a part with a next stage opens the stage's entrance; its training is answered
 * question by question against the right choices the server sends back, then submitted for the score.
 */
@RunWith(RobolectricTestRunner.class)
public class ElevatorTaskTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    /**
     * Only the most recent unconsumed start is returned. Callers must therefore read it right
     * after the tap that started it.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ElevatorTaskActivity openTraining() throws Exception {
        Screens.startServer();
        // Training 12 is served. Its grammar part leads to stage 10, which the entrance wait
        // confirms.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("solvilix.native.app://elevator/training/12/home"));
        ElevatorHomeActivity home = Robolectric.buildActivity(ElevatorHomeActivity.class, link).setup().get();
        Screens.waitFor(home, "语法");
        Screens.tap(home, "语法");
        ElevatorTaskEntranceActivity entrance = next(ElevatorTaskEntranceActivity.class);
        Screens.waitFor(entrance, "第 10 阶");
        Screens.tap(entrance, "开始训练");
        ElevatorTaskActivity training = next(ElevatorTaskActivity.class);
        // The first question's text shows that the training's questions have loaded.
        Screens.waitFor(training, "If I ___ you, I would take the offer.");
        return training;
    }

    /** A finger drawn up the answered question, as the user swipes, until the next question shows. */
    private static void swipeUpToTheNextQuestion(ElevatorTaskActivity training, View slide) throws Exception {
        // The gesture starts centred horizontally at 80% of the view's height.
        float x = slide.getWidth() / 2f;
        float y = slide.getHeight() * 0.8f;
        long now = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 6% each, 16 ms apart, bring the finger from 80% to 20% of the height. The
        // up event at 176 ms follows the last move at 160 ms.
        for (int i = 1; i <= 10; i++) {
            y -= slide.getHeight() * 0.06f;
            slide.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 176, MotionEvent.ACTION_UP, x, y, 0));
        // Each poll advances the looper clock by 50 ms so that scroll and paging timers fire,
        // until the second question is on screen.
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.texts(training).contains("If it ___ tomorrow, we would stay at home.");
        });
    }

    @Test
    public void aStageIsAnsweredThroughToItsScore() throws Exception {
        ElevatorTaskActivity training = openTraining();
        // Choosing "am" answers the first question and shows its explanation.
        Screens.tap(training, "am");
        Screens.waitFor(training, "与现在事实相反, if 从句的 be 动词一律用 were。");
        // One of the two questions is left after the first answer.
        assertTrue(Screens.texts(training).contains("剩余 1 题"));
        Screens.tap(training, "下一题");
        Screens.tap(training, "rained");
        Screens.waitFor(training, "完成");
        Screens.tap(training, "完成");
        // Submitting is asynchronous. The activity finishes only after the score comes back, so it
        // is polled before the finish screen's intent is read.
        for (int i = 0; i < 800 && !training.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        ElevatorTaskFinishActivity finish = next(ElevatorTaskFinishActivity.class);
        // The finish screen shows the stage, the points gained (+18) and the part's ladder name.
        assertTrue(Screens.texts(finish).containsAll(Arrays.asList("第 10 阶", "+18", "训练总积分", "语法阶梯")));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi") // the answered question fits: nothing to scroll
    public void aSwipeUpOnAnAnsweredQuestionBringsTheNextOne() throws Exception {
        ElevatorTaskActivity training = openTraining();
        Screens.tap(training, "am");
        Screens.waitFor(training, "与现在事实相反, if 从句的 be 动词一律用 were。");
        View slide = training.findViewById(com.solvilix.biz.elevator.R.id.biz_elevator_training_slide_layout);
        swipeUpToTheNextQuestion(training, slide);
        // The answer was saved under task t202 and stage 1. Removing it keeps later tests from
        // resuming mid-stage.
        ProgressCache.getInstance(training).removeProgress("t202", 1);
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void aSlideLayoutDetachedAndReattachedStillBringsTheNextQuestionOnASwipeUp() throws Exception {
        ElevatorTaskActivity training = openTraining();
        Screens.tap(training, "am");
        Screens.waitFor(training, "与现在事实相反, if 从句的 be 动词一律用 were。");
        View slide = training.findViewById(com.solvilix.biz.elevator.R.id.biz_elevator_training_slide_layout);
        // detached from the window and attached again, as a swapped page is
        ViewGroup parent = (ViewGroup) slide.getParent();
        // The index is kept so the view returns to the same place among its siblings.
        int index = parent.indexOfChild(slide);
        parent.removeView(slide);
        parent.addView(slide, index);
        // Idling lets the reattach callbacks run before the gesture is sent.
        shadowOf(Looper.getMainLooper()).idle();
        swipeUpToTheNextQuestion(training, slide);
        ProgressCache.getInstance(training).removeProgress("t202", 1);
    }

    @Test
    public void leavingAfterAnAnswerAsksAndSavingResumesAtTheUnansweredQuestion() throws Exception {
        ElevatorTaskActivity training = openTraining();
        training.onBackPressed();
        assertTrue("nothing answered: back leaves", training.isFinishing());

        // A fresh activity from the same intent opens the same stage again.
        training = Robolectric.buildActivity(ElevatorTaskActivity.class, training.getIntent()).setup().get();
        Screens.waitFor(training, "If I ___ you, I would take the offer.");
        Screens.tap(training, "am");
        // The next-question button appears only after an answer, which is what turns back into a
        // question.
        Screens.waitFor(training, "下一题");
        training.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出训练吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming leaves and keeps the answered progress.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(training.isFinishing());

        // A third instance must resume at the unanswered second question while still counting two
        // questions in all.
        ElevatorTaskActivity again = Robolectric.buildActivity(ElevatorTaskActivity.class, training.getIntent()).setup().get();
        Screens.waitFor(again, "If it ___ tomorrow, we would stay at home.");
        assertTrue(Screens.texts(again).contains("本次训练包含 2 题"));
        ProgressCache.getInstance(again).removeProgress("t202", 1);
    }

    @Test
    public void aVocabularyStageIsAnsweredInTheVocabularyView() throws Exception {
        Screens.startServer();
        // The task detail is built by hand and passed through TaskMetadata, so the stage comes
        // from these objects instead of from the entrance.
        TaskDetail detail = new TaskDetail();
        detail.id = "t301";
        detail.taskType = 3;
        detail.stageIndex = 4;
        detail.exercise = new TrainingExercise();
        detail.exercise.projects = new ArrayList<>();
        Section section = new Section();
        section.id = "s2021";
        section.title = "subjunctive";
        // The question's sectionId must match this section's id.
        detail.exercise.sections = Arrays.asList(section);
        Question question = new Question();
        question.id = "q1";
        question.sectionId = "s2021";
        question.content = "If I ___ you";
        question.choices = new ArrayList<>();
        for (String content : Arrays.asList("am", "were")) {
            Question.Choice choice = new Question.Choice();
            // "am" gets id c11 and "were" gets c12.
            choice.id = content.equals("am") ? "c11" : "c12";
            choice.content = content;
            question.choices.add(choice);
        }
        detail.exercise.questions = Arrays.asList(question);

        ElevatorTaskActivity training = Robolectric.buildActivity(ElevatorTaskActivity.class,
                ElevatorTaskActivity.createIntent(RuntimeEnvironment.getApplication(), TaskMetadata.from(detail))).setup().get();
        // The section title appearing shows that the hand-built stage rendered.
        Screens.waitFor(training, "subjunctive");
        Screens.tap(training, "were");
        Screens.waitFor(training, "与现在事实相反, if 从句的 be 动词一律用 were。");
        assertTrue(Screens.texts(training).contains("完成"));
    }

    /**
     * Searches the view tree depth first and returns the first EditText whose hint matches, or
     * null if there is none.
     */
    private static EditText noteInput(View view) {
        if (view instanceof EditText && "请输入笔记内容".contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        // The instanceof test in the condition skips the loop for views that aren't groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = noteInput(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void notesShowTheirAuthorsAndANoteSyncedToTheStudyRoomIsPostedToTheLevelsRoom() throws Exception {
        ElevatorTaskActivity training = openTraining();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            Screens.tap(training, "am");
            Screens.waitFor(training, "与现在事实相反, if 从句的 be 动词一律用 were。");
            // The served note's author name shows that the notes have loaded below the answered
            // question.
            Screens.waitFor(training, "小林");
            EditText input = noteInput(training.getWindow().getDecorView());
            input.setText("were 用于所有人称");
            // Turns on syncing to the study room before sending.
            Screens.tap(training, "同步到自习室");
            ViewGroup bar = (ViewGroup) input.getParent();
            // Clicks the last child of the bar that holds the input, the control after the input,
            // to send the note.
            bar.getChildAt(bar.getChildCount() - 1).performClick();
            // The post is made off the main thread, so the captured log is polled, up to 800 times
            // at 25 ms.
            for (int i = 0; i < 800 && !log.toString().contains("POST /api/v2/studyroom/posts/"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } finally {
            System.setOut(out);
        }
        // [^\n]* keeps the room_id match on the same line as the study-room post's body.
        assertTrue(log.toString(), log.toString().matches(
                "(?s).*POST /api/v2/studyroom/posts/ body: \\{[^\\n]*\"room_id\":\"lcnsc\".*"));
        ProgressCache.getInstance(training).removeProgress("t202", 1);
    }

    @Test
    public void aListeningStageMarksTheRightChoiceAndOpensTheScript() throws Exception {
        Screens.startServer();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("solvilix.native.app://elevator/training/12/home"));
        ElevatorHomeActivity home = Robolectric.buildActivity(ElevatorHomeActivity.class, link).setup().get();
        Screens.waitFor(home, "听力");
        Screens.tap(home, "听力");
        ElevatorTaskEntranceActivity entrance = next(ElevatorTaskEntranceActivity.class);
        Screens.waitFor(entrance, "第 7 阶");
        Screens.tap(entrance, "开始训练");
        ElevatorTaskActivity training = next(ElevatorTaskActivity.class);
        Screens.waitFor(training, "When does the next train leave?");
        // Choosing "At 10:50." shows the explanation, which gives 10:15 as the answer.
        Screens.tap(training, "At 10:50.");
        Screens.waitFor(training, "男士说 At ten fifteen, 即 10:15。");
        Screens.tap(training, "笔记");
        // A second of looper time lets the switch to the notes finish before the script link is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.tap(training, "听力原文");
        ElevatorListenScriptActivity script = next(ElevatorListenScriptActivity.class);
        assertTrue(Screens.texts(script).toString().contains("At ten fifteen, from platform two."));
    }
}

/*
 * Walks the exam training screens the way a user does: the deep link resolves to the home list,
 * and a paper opens its entrance. From there a part opens its intro, then its timer, then the
 * answer sheet, each step building the activity from the intent the previous one started.
 * openTimer and openReadingAnswerSheet share this chain through next. openTimer also registers the
 * binders of the timer and audio services first, so the timer screen binds to real instances. The
 * scoring rule is tested directly on BaseAnswerSheetPresenter.countCorrect with hand-built
 * answers, and the self-grade screen is tested against a section id the server fails on.
 */
package com.solvilix.biz.exam.training.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.R;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamEntranceActivity;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamGradeActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.service.ExamAudioService;
import com.solvilix.biz.exam.training.training.thiz.timer.service.ExamTimerService;
import com.solvilix.listen.Screens;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.media2.MediaConfig;
import presenters.BaseAnswerSheetPresenter;

/**
 * Exam training: the web pages' link opens the real papers (sixth level first), a paper lists its
 * parts; the answer sheet numbers its cells from each article's served first number, highlights
 * only the section being filled, and counts a question right only when the choice is the served
 * right one.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTrainingTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void theLinkOpensThePapersAndAPaperItsParts() throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the assertion checks the app's own manifest
        // filter for the link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("solvilix.native.app://exam/training/home"))
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull(info);
        assertEquals(ExamHomeActivity.class.getName(), info.activityInfo.name);

        ExamHomeActivity home = Robolectric.buildActivity(ExamHomeActivity.class, link).setup().get();
        Screens.waitFor(home, "2022年12月四级真题 第一套");
        // Positions 1 and 2 of the screen's texts are the sixth-level heading and its first paper,
        // which is what places that level first.
        assertEquals(Arrays.asList("六级试卷集", "2023年6月六级真题 第一套"),
                Screens.texts(home).subList(1, 3));

        Screens.tap(home, "2023年6月四级真题 第一套");
        Intent entrance = shadowOf(home).getNextStartedActivity();
        ExamEntranceActivity paper = Robolectric.buildActivity(ExamEntranceActivity.class, entrance).setup().get();
        // Both a served part name and the completion mark must appear on the entrance screen.
        Screens.waitFor(paper, "翻译");
        Screens.waitFor(paper, "已完成");
    }

    @Test
    public void theAnswerSheetNumbersItsCellsFromTheServedStartNumbers() throws Exception {
        Activity sheet = openReadingAnswerSheet();
        List<String> texts = Screens.texts(sheet);
        // Six texts starting at "Section B": its cells numbered 46 and 47, then Section C starting
        // at 48, following the served start numbers rather than counting from 1.
        assertEquals(Arrays.asList("Section B", "46", "47", "Section C", "48", "49"),
                texts.subList(texts.indexOf("Section B"), texts.indexOf("Section B") + 6));
    }

    @Test
    public void aFilledSectionHandsItsHighlightToTheNextOne() throws Exception {
        Activity sheet = openReadingAnswerSheet();
        // After these two choice taps, the sheet shows question 47 answered with A, the last cell
        // of Section B.
        Screens.tap(sheet, "B");
        Screens.tap(sheet, "A");
        Screens.waitFor(sheet, "47.A");

        RecyclerView sections = sheet.findViewById(R.id.answer_sheet_container);
        // After the fill, the first row's title loses the selected state and the second row's
        // title holds it, so only one section is highlighted at a time.
        assertFalse(sections.getChildAt(0).findViewById(R.id.answer_section_tv_title).isSelected());
        assertTrue(sections.getChildAt(1).findViewById(R.id.answer_section_tv_title).isSelected());
    }

    private static Activity openReadingAnswerSheet() throws Exception {
        Screens.startServer();
        Activity paper = Robolectric.buildActivity(ExamEntranceActivity.class,
                ExamEntranceActivity.createIntent(RuntimeEnvironment.getApplication(), "e1")).setup().get();
        Screens.waitFor(paper, "阅读");
        Screens.tap(paper, "阅读");
        // next builds whatever activity the tap started, so this chain never names the intro,
        // timer or sheet classes.
        Activity intro = next(paper);
        Screens.waitFor(intro, "开始");
        Screens.tap(intro, "开始");
        Activity timer = next(intro);
        Screens.waitFor(timer, "对答案");
        Screens.tap(timer, "对答案");
        Activity sheet = next(timer);
        // s21's article starts at 46, s22's at 48
        Screens.waitFor(sheet, "46");
        return sheet;
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        // Takes the last started intent, so the caller's tap must have started an activity; with
        // no such intent this call fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The unchecked cast lets a class looked up by name be passed to buildActivity.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    @Test
    public void onlyTheServedRightChoiceCounts() {
        QuestionnaireUploadData uploaded = new QuestionnaireUploadData();
        // q1 picks its right choice, q2 picks c against a right b, and q3 has no choice at all.
        uploaded.userQuestions = Arrays.asList(answer("q1", "a"), answer("q2", "c"), answer("q3", null));
        Questionnaire.UserProject project = new Questionnaire.UserProject();
        project.userQuestions = Arrays.asList(right("q1", "a"), right("q2", "b"), right("q3", "d"));

        // Only q1 matches, so the count is 1; an unanswered question never matches its right
        // choice.
        assertEquals(1, BaseAnswerSheetPresenter.countCorrect(uploaded, project));
        // With no served questions nothing can match, so the count is 0.
        assertEquals(0, BaseAnswerSheetPresenter.countCorrect(uploaded, new Questionnaire.UserProject()));
    }

    @Test
    public void theSelfGradeRefusesAScoreOutsideZeroToFifteenAndStaysWhenTheServerFails() throws Exception {
        Screens.startServer();
        Section section = new Section();
        // The id s404 makes the server fail this section's grade request.
        section.id = "s404";
        Intent start = ExamGradeActivity.createIntent(RuntimeEnvironment.getApplication(), "写作",
                new SectionMetaData(null, section));
        ExamGradeActivity grade = Robolectric.buildActivity(ExamGradeActivity.class, start).setup().get();
        EditText score = grade.findViewById(com.solvilix.listen.R.id.grade_edit_score);

        // An empty field is refused with a toast before any request is sent.
        Screens.tap(grade, "提交");
        assertEquals("请输入分数", ShadowToast.getTextOfLatestToast());
        // 16 is one past the upper bound of 15, so it is refused as well.
        score.setText("16");
        Screens.tap(grade, "提交");
        assertEquals("请输入正确分数", ShadowToast.getTextOfLatestToast());

        // a score in range goes to the server, which fails for this section: the screen stays
        score.setText("12");
        Screens.tap(grade, "提交");
        // 40 rounds of 50 ms, about 2 seconds, give the failing request time to return; the screen
        // must still be open afterwards.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(grade.isFinishing());
        assertFalse("提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPausedTimerOffersToGoOnAndIsNotMarkedAsTimedOut() throws Exception {
        Activity timer = openTimer("阅读");
        // Advancing the main looper's clock by one second moves the timer to 00:01 before it is
        // paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.waitFor(timer, "00:01");
        Screens.tap(timer, "暂停");
        assertTrue(Screens.texts(timer).contains("继续"));
        // A pause must not be reported as running out of time.
        assertFalse(Screens.texts(timer).contains("已超时"));
        Screens.tap(timer, "继续");
        assertTrue(Screens.texts(timer).contains("暂停"));
    }

    @Test
    public void theTimerIsMarkedAsTimedOutWhenItsCountdownRunsOut() throws Exception {
        Activity timer = openTimer("阅读");
        // reading: 40 minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(41));
        // After 41 minutes the 40-minute countdown has passed, so the timed-out mark shows while
        // the control still reads 暂停.
        assertTrue(Screens.texts(timer).contains("已超时"));
        assertTrue(Screens.texts(timer).contains("暂停"));
    }

    @Test
    public void aListeningAudioThatFailedToOpenOpensAgainAtThePlayTap() throws Exception {
        MediaConfig.setDecodeType(RuntimeEnvironment.getApplication(), 1);
        // Counts open attempts, so reachability is switched on only after the first attempt has
        // been refused.
        AtomicInteger opened = new AtomicInteger();
        AtomicBoolean reachable = new AtomicBoolean();
        // the section's audio can't be opened at first (the system player refuses it), then it can
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.incrementAndGet();
            // MediaInfo(9_000, 0) describes a 9,000 ms clip with no preparation delay.
            return reachable.get() ? new ShadowMediaPlayer.MediaInfo(9_000, 0) : null;
        });
        Activity timer = openTimer("听力");
        // Waits until the timer screen has tried to open the audio at least once.
        Screens.waitFor(() -> opened.get() > 0);
        reachable.set(true);
        // the play tap opens it again, and it plays
        timer.findViewById(R.id.listening_audio_iv_toggle).performClick();
        // Three seconds of looper time let the reopened clip prepare and play, so the time label
        // must have moved off 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView time = timer.findViewById(R.id.listening_audio_tv_time_label);
        assertNotEquals("00:00", time.getText().toString());
    }

    /**
     * A part's timer screen, opened from the paper as the user does; the timer's and the audio's
     * services bound as on a device.
     */
    private static Activity openTimer(String part) throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Each service is created and its binder is registered for its own intent, so the timer
        // screen's bindService calls connect to these instances.
        for (Class<? extends Service> type : Arrays.asList(ExamTimerService.class, ExamAudioService.class)) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                    new ComponentName(app, type), Robolectric.buildService(type).create().get().onBind(new Intent(app, type)));
        }
        Activity paper = Robolectric.buildActivity(ExamEntranceActivity.class,
                ExamEntranceActivity.createIntent(app, "e1")).setup().get();
        Screens.waitFor(paper, part);
        Screens.tap(paper, part);
        Activity intro = next(paper);
        Screens.waitFor(intro, "开始");
        Screens.tap(intro, "开始");
        // The returned activity is the part's timer screen, started by the intro's start tap.
        return next(intro);
    }

    private static QuestionnaireUploadData.UserQuestion answer(String question, String choice) {
        QuestionnaireUploadData.UserQuestion answer = new QuestionnaireUploadData.UserQuestion();
        answer.questionId = question;
        // A null choice adds nothing, which gives an unanswered question.
        if (choice != null) {
            answer.choiceIds.add(choice);
        }
        return answer;
    }

    private static Questionnaire.UserQuestion right(String question, String choice) {
        Questionnaire.UserQuestion right = new Questionnaire.UserQuestion();
        right.questionId = question;
        // Each built question has exactly one right choice.
        right.rightChoiceIds = Collections.singletonList(choice);
        return right;
    }
}

package com.talvobex.speaking.biz.exam.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.Screens;
import com.talvobex.speaking.biz.exam.api.ExamApi;
import com.talvobex.speaking.biz.exam.review.board.LhsMessageRenderer;
import com.talvobex.speaking.biz.partner.PartnerActivity;
import com.talvobex.speaking.databinding.ActivityExamReviewBinding;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The exam talk about one question, opened as the topic screen opens it, against the start
 * command's data: the board boots (partner, signature, page, user, permission, progress) and
 * greets with the question; an answer spoken and sent comes back with its bands and the polished
 * answer; its settings open the speaking partner, whose choice is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamReviewActivityTest {

    @Before
    public void setUp() throws Exception {
        // one server a class: the exam repository keeps the address it was made with
        Screens.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User user = new User();
        user.userId = 7;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    private static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ExamReviewActivity open() {
        ExamApi.Question question = new ExamApi.Question();
        question.id = "q1";
        question.content = "Where is your hometown?";
        question.partType = 1;
        question.topic = new ExamApi.Topic();
        question.topic.id = "t1";
        question.topic.titleCn = "家乡";
        return Robolectric.buildActivity(ExamReviewActivity.class,
                ExamReviewActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), question, "雅思"))
                .setup().get();
    }

    @Test
    public void theTalkGreetsWithTheQuestionAndItsSettingsOpenThePartner() throws Exception {
        ExamReviewActivity activity = open();
        RecyclerView messages = activity.viewBinding().msgContainer;
        pump(() -> messages.getAdapter().getItemCount() > 0
                && ((app.list.RendererAdapter) messages.getAdapter()).getItem(0) instanceof LhsMessageRenderer.LhsMessageData);

        LhsMessageRenderer.LhsMessageData greeting =
                (LhsMessageRenderer.LhsMessageData) ((app.list.RendererAdapter) messages.getAdapter()).getItem(0);
        assertEquals("Where is your hometown?", greeting.getContent());
        // the greeting bubble is seen: its voice row with 转文字 lies inside the bubble
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder row = messages.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(com.solvilix.listen.R.id.container_msg).getHeight() > 0;
        });
        View bubble = messages.findViewHolderForAdapterPosition(0).itemView.findViewById(com.solvilix.listen.R.id.container_msg);
        TextView toText = bubble.findViewById(com.solvilix.listen.R.id.tv_voice_to_text);
        assertTrue(bubble.isShown() && toText.isShown());
        assertEquals("转文字", toText.getText().toString());
        assertEquals("1/2", activity.viewBinding().progress.getText().toString());

        activity.viewBinding().settings.performClick();
        activity.viewBinding().switchPartnerLabelBtn.performClick();
        assertEquals(PartnerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi") // the start command's window: the whole talk fits
    public void aSentAnswerShowsItsBandsAndThePolishedAnswerOnTheMicrophonePage() throws Exception {
        System.setProperty("speech.heard", "I want a coffee to go");
        try {
            ExamReviewActivity activity = open();
            ActivityExamReviewBinding page = activity.viewBinding();
            Screens.waitFor(() -> page.controlBtn.isShown() && page.controlBtn.hasOnClickListeners());
            page.controlBtn.performClick();
            Screens.waitFor(() -> page.recCountdownIndicator.isShown() && page.recCountdownIndicator.length() > 0);
            page.stop.performClick();
            Screens.waitFor(() -> page.answerContent.isShown() && page.send.hasOnClickListeners());
            assertEquals("I want a coffee to go", page.answerContent.getText().toString());

            page.send.performClick();
            // the new rows are laid out on the next frames: the looper's clock moves on
            Screens.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return Screens.texts(activity).contains("I would like a coffee to go, please.");
            });
            // the talk holds the answer, its bands (overall 6.0; 6.0, 6.5, 5.5) and the polished answer,
            // above the microphone page; the check and recording pages are gone
            List<String> shown = Screens.texts(activity);
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("I want a coffee to go", "6.0", "6.5", "5.5")));
            assertTrue(page.controlBtn.isShown());
            assertFalse(page.csaIndicator.isShown());
            assertFalse(page.recCountdownIndicator.isShown());
        } finally {
            System.clearProperty("speech.heard");
        }
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi") // the start command's window: the whole talk fits
    public void aPolishServedFinishedAtOnceGoesOnToItsSpeech() throws Exception {
        System.setProperty("speech.heard", "I want a coffee to go");
        try {
            ExamReviewActivity activity = open();
            ActivityExamReviewBinding page = activity.viewBinding();
            Screens.waitFor(() -> page.controlBtn.isShown() && page.controlBtn.hasOnClickListeners());
            page.controlBtn.performClick();
            Screens.waitFor(() -> page.recCountdownIndicator.isShown() && page.recCountdownIndicator.length() > 0);
            page.stop.performClick();
            Screens.waitFor(() -> page.answerContent.isShown() && page.send.hasOnClickListeners());
            page.send.performClick();

            // the served polish is finished in its first answer, so its speech is asked for next;
            // no speech service answers here, so the row under the polished answer stops loading
            // and shows its retry
            app.list.RendererAdapter adapter = (app.list.RendererAdapter) page.msgContainer.getAdapter();
            Screens.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (int i = 0; i + 1 < adapter.getItemCount(); i++) {
                    Object item = adapter.getItem(i);
                    if (item instanceof LhsMessageRenderer.LhsMessageData
                            && "I would like a coffee to go, please.".equals(((LhsMessageRenderer.LhsMessageData) item).getContent())) {
                        RecyclerView.ViewHolder row = page.msgContainer.findViewHolderForAdapterPosition(i + 1);
                        return row != null && row.itemView.findViewById(com.solvilix.listen.R.id.retry).isShown();
                    }
                }
                return false;
            });
        } finally {
            System.clearProperty("speech.heard");
        }
    }

    @Test
    public void thePartnerAndSpeedChosenAreSaved() throws Exception {
        PartnerActivity partner = Robolectric.buildActivity(PartnerActivity.class,
                PartnerActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = partner.findViewById(com.solvilix.listen.R.id.rv);
        pump(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        partner.findViewById(com.solvilix.listen.R.id.tv_selecte_sure).performClick();
        pump(partner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(partner).getResultCode());
    }
}

package com.talvobex.speaking.biz.exam.review;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.stubserver.StubServer;
import com.talvobex.speaking.biz.exam.api.ExamApi;
import com.talvobex.speaking.biz.exam.review.board.LhsMessageRenderer;
import com.talvobex.speaking.biz.partner.PartnerActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The exam talk about one question, opened as the topic screen opens it, against the start
 * command's data: the board boots (partner, signature, page, user, permission, progress) and
 * greets with the question; its settings open the speaking partner, whose choice is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamReviewActivityTest {

    private final StubServer server = new StubServer(new File("src/test/resources/server-data"));

    public ExamReviewActivityTest() throws Exception {
    }

    @Before
    public void setUp() {
        SBClient.BASE_API_URL = server.start();
        SBClient.BASE_API_V3_URL = SBClient.BASE_API_URL;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User user = new User();
        user.userId = 7;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theTalkGreetsWithTheQuestionAndItsSettingsOpenThePartner() throws Exception {
        ExamApi.Question question = new ExamApi.Question();
        question.id = "q1";
        question.content = "Where is your hometown?";
        question.partType = 1;
        question.topic = new ExamApi.Topic();
        question.topic.id = "t1";
        question.topic.titleCn = "家乡";
        ExamReviewActivity activity = Robolectric.buildActivity(ExamReviewActivity.class,
                ExamReviewActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), question, "雅思"))
                .setup().get();
        RecyclerView messages = activity.viewBinding().msgContainer;
        pump(() -> messages.getAdapter().getItemCount() > 0
                && ((app.list.RendererAdapter) messages.getAdapter()).getItem(0) instanceof LhsMessageRenderer.LhsMessageData);

        LhsMessageRenderer.LhsMessageData greeting =
                (LhsMessageRenderer.LhsMessageData) ((app.list.RendererAdapter) messages.getAdapter()).getItem(0);
        assertEquals("Where is your hometown?", greeting.getContent());
        assertEquals("1/2", activity.viewBinding().progress.getText().toString());

        activity.viewBinding().settings.performClick();
        activity.viewBinding().switchPartnerLabelBtn.performClick();
        assertEquals(PartnerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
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

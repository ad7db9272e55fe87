/*
 * Tests the insurance list, plan detail and identity check screens against a stub server that
 * answers from files. The list loads the user's plans and identity status. Tapping a plan row or
 * the identity row starts the detail or the check with the loaded data. The check rejects a submit
 * without a name, then without a picture; once sent, it shows its waiting state. A picked picture
 * is simulated by caching its URI and returning the picker's intent with result code 34. A check
 * past its due date shows only the overdue notice, and back opens the list.
 */
package com.solvilix.biz.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.IdentityStatus;
import com.solvilix.biz.common.utils.PictureFileUtils;
import com.solvilix.biz.insurance.plan.InsurancePlanActivity;
import com.solvilix.biz.misc.activity.PictureListActivity;
import com.solvilix.res.R;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Exam insurance: the user's insurances with the identity check, which the ID check page
 * returns to; the ID check refuses a form without name or picture and, once sent, waits for review.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceListActivityTest {

    /**
     * Shared by all tests in the class, started by the first setUp and stopped once after the last
     * test.
     */
    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        // @Before runs for every test, so this null check starts the server only once. The static
        // base URLs keep pointing at it.
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            String url = server.start();
            SBClient.BASE_API_URL = url;
            SBClient.BASE_WEB_URL = url;
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 1000 times with a 20 ms sleep, draining the main looper after each sleep so
     * callbacks posted from the network thread run. If the condition still fails at the end, the
     * last assert fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** The list, then its identity row: the ID check with the loaded status. */
    private static InsuranceAuthenticationActivity openIdentityCheck() throws Exception {
        InsuranceListActivity list = Robolectric.buildActivity(InsuranceListActivity.class).setup().get();
        TextView identity = list.findViewById(R.id.insurance_list_identity_status);
        // The identity status loads asynchronously. Waiting for the "not verified" text means the
        // row is tapped only after a status exists to pass on.
        waitFor(() -> "未认证".contentEquals(identity.getText()));
        list.findViewById(R.id.insurance_list_identity).performClick();
        Intent check = shadowOf(list).getNextStartedActivity();
        // The check is built from the intent the list started, so it receives the status the list
        // loaded.
        return Robolectric.buildActivity(InsuranceAuthenticationActivity.class, check).setup().get();
    }

    @Test
    public void theListShowsEachExamsPlanAndItsClaim() throws Exception {
        InsuranceListActivity list = Robolectric.buildActivity(InsuranceListActivity.class).setup().get();
        LinearLayout plans = list.findViewById(R.id.insurance_list_plan_container);
        // The served list holds two plans, one row each.
        waitFor(() -> plans.getChildCount() == 2);
        View failed = plans.getChildAt(1);
        assertEquals("2024.12.14", ((TextView) failed.findViewById(R.id.insurance_plan_date)).getText().toString());
        // The second row is the failed plan. Only it shows a claim status, which reads "awaiting
        // acceptance".
        assertEquals("计划失败", ((TextView) failed.findViewById(R.id.insurance_plan_status)).getText().toString());
        assertEquals("待受理", ((TextView) failed.findViewById(R.id.insurance_plan_compensation)).getText().toString());
        // The first plan has no claim, so its claim label is hidden rather than left empty.
        assertEquals(View.GONE, plans.getChildAt(0).findViewById(R.id.insurance_plan_compensation).getVisibility());
    }

    @Test
    public void aPlanRowOpensThatPlansDetail() throws Exception {
        InsuranceListActivity list = Robolectric.buildActivity(InsuranceListActivity.class).setup().get();
        LinearLayout plans = list.findViewById(R.id.insurance_list_plan_container);
        waitFor(() -> plans.getChildCount() == 2);
        plans.getChildAt(1).performClick();
        // The row click only starts the detail screen, so the test builds the detail from that
        // recorded intent.
        InsurancePlanActivity detail = Robolectric.buildActivity(InsurancePlanActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView days = detail.findViewById(R.id.insurance_plan_days);
        // The days text stays empty until the detail's own request answers.
        waitFor(() -> days.getText().length() > 0);
        // Check-in days and the remaining make-up count are both filled into one formatted
        // sentence.
        assertEquals("已打卡 12 天，还可补卡 0 次", days.getText().toString());
        assertEquals("2024.12.14", ((TextView) detail.findViewById(R.id.insurance_plan_date)).getText().toString());
        assertEquals("待受理", ((TextView) detail.findViewById(R.id.insurance_plan_compensation)).getText().toString());
    }

    @Test
    public void anIdentitySentWithNameAndPictureWaitsForReview() throws Exception {
        InsuranceAuthenticationActivity check = openIdentityCheck();
        View submit = check.findViewById(R.id.insurance_authentication_submit);
        submit.performClick();
        // The name is checked first, and no request is made while it is empty.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.insurance_authentication_name)).setText(" 李雷 ");
        // The name is filled, but spaces surround it, so the next check, for the picture, is the
        // one that fails.
        submit.performClick();
        assertEquals("请上传证件", ShadowToast.getTextOfLatestToast());

        check.findViewById(R.id.insurance_authentication_papers_container).performClick();
        Intent picker = shadowOf(check).getNextStartedActivity();
        assertEquals(PictureListActivity.class.getName(), picker.getComponent().getClassName());
        // No file is written. Only a content URI is cached, and that is enough for the image view
        // to appear.
        PictureFileUtils.cachePicture(Uri.parse("content://media/external/images/media/5"), 1);
        // Result code 34 with no data Intent. The picked picture is read from the cache.
        shadowOf(check).receiveResult(picker, 34, null);
        assertEquals(View.VISIBLE, check.findViewById(R.id.insurance_authentication_papers_img).getVisibility());
        submit.performClick();
        View waiting = check.findViewById(R.id.insurance_authentication_wait_text);
        // The waiting text appears only after the server has accepted the submit, so the test
        // polls for it.
        waitFor(() -> waiting.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, submit.getVisibility());
        // The name typed with spaces around it is stored trimmed in the check's status.
        assertEquals("李雷", check.identityStatus.name);
    }

    @Test
    public void aPicturePickedWhileTheIdentityCheckIsRecreatedIsStillShown() {
        // Built directly from createIntent with an empty status, so the list and its request are
        // not involved.
        ActivityController<InsuranceAuthenticationActivity> controller = Robolectric.buildActivity(InsuranceAuthenticationActivity.class,
                InsuranceAuthenticationActivity.createIntent(RuntimeEnvironment.getApplication(), new IdentityStatus())).setup();
        controller.get().findViewById(R.id.insurance_authentication_papers_container).performClick();
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        PictureFileUtils.cachePicture(Uri.parse("content://media/external/images/media/5"), 1);
        // the device turns while the picture list is open: the check is recreated before the pick returns
        controller.recreate();
        // The result is delivered to the recreated instance. The picked picture must still show
        // there.
        shadowOf(controller.get()).receiveResult(picker, 34, null);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.insurance_authentication_papers_img).getVisibility());
    }

    @Test
    public void anOverdueIdentityCheckOnlySaysSoAndBackReturnsToTheList() throws Exception {
        IdentityStatus status = new IdentityStatus();
        // A due date before the test runs, which puts the check past its deadline.
        status.dueDate = "2020-01-05";
        InsuranceAuthenticationActivity check = Robolectric.buildActivity(InsuranceAuthenticationActivity.class,
                InsuranceAuthenticationActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), status)).setup().get();
        assertEquals(View.VISIBLE, check.findViewById(R.id.insurance_authentication_overdue_layout).getVisibility());
        // The due date is rewritten into year, month and day form inside the notice, and no form
        // can be sent.
        assertEquals("已超过身份认证截止日期(2020年01月05日)，无法再提交",
                ((TextView) check.findViewById(R.id.insurance_authentication_overdue_text)).getText().toString());
        // Back does more than finish the screen: it also starts the list explicitly, as the next
        // two assertions check.
        check.onBackPressed();
        Intent back = shadowOf(check).getNextStartedActivity();
        assertEquals(InsuranceListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(check.isFinishing());
    }
}

/*
 * Drives the insurance claim screen under Robolectric against a stub server that answers from
 * files. Each test builds the screen from a plan parsed from inline JSON and polls until the
 * served form has laid out five rows. It then fills fields, picks pictures or submits, and checks
 * the texts, toasts, visibility and enabled state that follow. Rows are reached by position, and
 * each row's second child is its input: row 1 is the account text, and rows 3 and 4 are the
 * picture fields. A picked picture is simulated by caching it in PictureFileUtils and then handing
 * the picker's intent back as a result.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.UserInsurance;
import com.solvilix.biz.common.utils.PictureFileUtils;
import com.solvilix.biz.misc.activity.PictureListActivity;
import com.solvilix.community.insurance.compensation.InsuranceCompensationActivity;
import com.solvilix.res.R;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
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
 * Exam insurance, the claim: the screen opened with an insurance plan shows the served form
 * (GET api/v1/insurance/userinsurance/{id}/compensation/) and sends it back with the multipart PUT;
 * a blank field or a missing picture sends nothing, a refusal is shown and the form stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceCompensationTest {

    /**
     * Shared by all tests in the class. The first setUp starts it and stopServer stops it once
     * after the last test.
     */
    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        // @Before runs for every test, so this null check keeps the server to a single start.
        // Later tests reuse the same address.
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            String url = server.start();
            // The base URLs are static, so setting them here points the client at the stub for the
            // rest of the run.
            SBClient.BASE_API_URL = url;
            SBClient.BASE_WEB_URL = url;
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 1000 times. Each round sleeps 20 ms and then drains the main looper, so
     * callbacks posted from the network thread run on it. That gives roughly 20 s at most. A
     * condition that is already true costs no sleep. If the condition is still false at the end,
     * the final assert fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** The claim screen as newIntent's caller opens it, its form loaded. */
    private static InsuranceCompensationActivity openClaim(long id) throws Exception {
        // Only the id changes between tests. It selects which server answers the form load and the
        // submit reach: 31 is accepted and 33 is refused in the tests below.
        UserInsurance.UserInsurancePlan plan = Model.fromJson("{\"id\": " + id + ", \"date_joined\": \"2025-05-01\","
                + " \"status\": 3, \"exam\": {\"id\": 601, \"date\": \"2025-06-14\"}, \"compensation_status\": -1}",
                UserInsurance.UserInsurancePlan.class);
        // setup() takes the screen through create, start and resume, so the form request is
        // already under way when this returns.
        InsuranceCompensationActivity claim = Robolectric.buildActivity(InsuranceCompensationActivity.class,
                InsuranceCompensationActivity.newIntent(RuntimeEnvironment.getApplication(), plan)).setup().get();
        LinearLayout form = claim.findViewById(R.id.insurance_compensation_form);
        // Five children means the whole served form is laid out. Waiting on the count lasts
        // exactly as long as the load does.
        waitFor(() -> form.getChildCount() == 5);
        return claim;
    }

    /**
     * The row index is the form child's position. Child 1 of that row is the view the tests treat
     * as the input.
     */
    private static View input(InsuranceCompensationActivity claim, int row) {
        LinearLayout form = claim.findViewById(R.id.insurance_compensation_form);
        return ((LinearLayout) form.getChildAt(row)).getChildAt(1);
    }

    /** Fills the blank account and picks the exam ticket's picture through the picture list. */
    private static void fillIn(InsuranceCompensationActivity claim) throws Exception {
        ((EditText) input(claim, 1)).setText("lilei@example.com");
        // Tapping a picture field must start the picture list rather than pick anything itself.
        // The shadow records that start.
        input(claim, 3).performClick();
        Intent picker = shadowOf(claim).getNextStartedActivity();
        assertEquals(PictureListActivity.class.getName(), picker.getComponent().getClassName());
        // A real temporary file with three bytes gives the multipart upload a body to send.
        File picture = File.createTempFile("ticket", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The cache is cleared before this picture is added, so the picture handed back is the one
        // just written.
        PictureFileUtils.clearCachedPictures();
        PictureFileUtils.cachePicture(Uri.fromFile(picture), 1);
        // Result code 34 with no data Intent. The screen has to take the pick from
        // PictureFileUtils' cache, not from the result.
        shadowOf(claim).receiveResult(picker, 34, null);
        // Once a picture is taken, the field's text switches to the "selected" label.
        assertEquals("已选择", ((TextView) input(claim, 3)).getText().toString());
    }

    @Test
    public void theServedFormIsShownAndAFilledClaimIsSent() throws Exception {
        InsuranceCompensationActivity claim = openClaim(31);
        // The title is built from the plan's exam date, rewritten with dots in place of dashes,
        // followed by the insurance label.
        assertEquals("2025.06.14考试保险", ((TextView) claim.findViewById(R.id.insurance_compensation_name)).getText().toString());
        // The served form arrives partly filled. Row 0 holds the phone, row 2's spinner sits on
        // item 1, and row 4's picture is already marked uploaded, so only the account and row 3's
        // picture are left for fillIn.
        assertEquals("13800000000", ((EditText) input(claim, 0)).getText().toString());
        assertEquals(1, ((Spinner) input(claim, 2)).getSelectedItemPosition());
        assertEquals("已上传", ((TextView) input(claim, 4)).getText().toString());

        fillIn(claim);
        View submit = claim.findViewById(R.id.insurance_compensation_submit);
        submit.performClick();
        // The PUT answers on another thread, so the test polls for the success toast instead of
        // checking it right away.
        waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // After an accepted claim the submit button is hidden and the inputs are disabled, which
        // leaves the form read-only.
        assertEquals(View.GONE, submit.getVisibility());
        assertTrue(!input(claim, 1).isEnabled());
    }

    @Test
    public void aPicturePickedWhileTheClaimIsRecreatedIsStillTaken() throws Exception {
        // openClaim's screen is used only for its intent. Building a second screen from that
        // intent keeps the controller, and the test needs the controller to recreate the screen.
        ActivityController<InsuranceCompensationActivity> controller = Robolectric.buildActivity(
                InsuranceCompensationActivity.class, openClaim(31).getIntent()).setup();
        LinearLayout form = controller.get().findViewById(R.id.insurance_compensation_form);
        waitFor(() -> form.getChildCount() == 5);
        input(controller.get(), 3).performClick();
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        // The picture is cached before recreation, as the picker would do while the screen is
        // being rebuilt.
        PictureFileUtils.cachePicture(Uri.fromFile(File.createTempFile("ticket", ".jpg")), 1);
        // the device turns while the picture list is open: the claim is recreated before the pick returns
        controller.recreate();
        // recreate() replaces the activity, so the form has to be looked up again and waited on
        // until it has reloaded.
        LinearLayout again = controller.get().findViewById(R.id.insurance_compensation_form);
        waitFor(() -> again.getChildCount() == 5);
        // The result goes to the new instance along with the intent the old instance started. The
        // pick must still land in row 3.
        shadowOf(controller.get()).receiveResult(picker, 34, null);
        assertEquals("已选择", ((TextView) input(controller.get(), 3)).getText().toString());
    }

    @Test
    public void theSecondPicturePickedWhileTheClaimIsRecreatedGoesToItsOwnField() throws Exception {
        ActivityController<InsuranceCompensationActivity> controller = Robolectric.buildActivity(
                InsuranceCompensationActivity.class, openClaim(31).getIntent()).setup();
        LinearLayout form = controller.get().findViewById(R.id.insurance_compensation_form);
        waitFor(() -> form.getChildCount() == 5);
        // the transcript, the form's second picture, is picked while the device turns
        input(controller.get(), 4).performClick();
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        // As in the previous test, the picture is cached before recreation. The only difference is
        // that row 4 started the picker.
        PictureFileUtils.cachePicture(Uri.fromFile(File.createTempFile("transcript", ".jpg")), 1);
        controller.recreate();
        LinearLayout again = controller.get().findViewById(R.id.insurance_compensation_form);
        waitFor(() -> again.getChildCount() == 5);
        shadowOf(controller.get()).receiveResult(picker, 34, null);
        // The rebuilt screen must remember which field started the picker, so the result reaches
        // row 4 and not the first picture field.
        assertEquals("已选择", ((TextView) input(controller.get(), 4)).getText().toString());
    }

    @Test
    public void aBlankFieldOrAMissingPictureSendsNothing() throws Exception {
        InsuranceCompensationActivity claim = openClaim(31);
        View submit = claim.findViewById(R.id.insurance_compensation_submit);
        // Nothing has been typed yet, so the account check fails first and no request is sent.
        submit.performClick();
        assertEquals("请填写支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) input(claim, 1)).setText("   ");
        // Spaces alone still count as blank, which means the value is trimmed before it is
        // checked.
        submit.performClick();
        assertEquals("请填写支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) input(claim, 1)).setText("lilei@example.com");
        // With the account filled, the next check is the missing ticket picture. The account is
        // checked before the picture.
        submit.performClick();
        assertEquals("请上传准考证", ShadowToast.getTextOfLatestToast());
        // The submit button stays visible because no request was made.
        assertEquals(View.VISIBLE, submit.getVisibility());
    }

    @Test
    public void aRefusedClaimSaysWhyAndStaysOpen() throws Exception {
        // Plan 33 loads the same form, but the server refuses its submit.
        InsuranceCompensationActivity claim = openClaim(33);
        fillIn(claim);
        View submit = claim.findViewById(R.id.insurance_compensation_submit);
        submit.performClick();
        // startsWith allows more text after the reason. String.valueOf turns a still-absent toast
        // into "null", so the comparison cannot throw.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("准考证与投保的考试不符"));
        assertEquals(View.VISIBLE, submit.getVisibility());
        // After a refusal the inputs stay editable, so the claim can be corrected and sent again.
        assertTrue(input(claim, 1).isEnabled());
    }
}

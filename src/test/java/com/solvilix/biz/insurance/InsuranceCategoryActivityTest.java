/*
 * Resolves the insurance link through the package manager to prove that the manifest maps it, then
 * builds the categories page from that link and picks a grid position. Each position is served
 * differently by the stub server: position 0 returns IELTS dates shown by month, position 1 a
 * plain list, position 2 no exams, and position 3 a failure. The date page is built from the
 * intent the categories page started, and each test checks one of these outcomes along with how
 * back behaves.
 */
package com.solvilix.biz.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.community.insurance.InsuredDateActivity;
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

/**
 * Exam insurance: the insurance link opens the exam categories; a category lists its exam
 * dates (IELTS and TOEFL by month), and a date opens that exam's insurance page.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceCategoryActivityTest {

    /**
     * Static so one server and its address serve every test in the class.
     */
    private static StubServer server;
    private static String url;

    /**
     * The base URLs are assigned on every test, not only on the first start, so each test talks to
     * this server.
     */
    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            url = server.start();
        }
        SBClient.BASE_API_URL = url;
        SBClient.BASE_WEB_URL = url;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Up to 1000 rounds of 20 ms, idling the main looper so results posted by background requests
     * are applied.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** The categories page, reached by the link; the picked category's date page. */
    private static InsuredDateActivity pickCategory(int position) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits resolution to this app's own activities.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("learnsite.native.app://checkin/insurance/")).setPackage(app.getPackageName());
        assertEquals(InsuranceCategoryActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        InsuranceCategoryActivity categories = Robolectric.buildActivity(InsuranceCategoryActivity.class, link).setup().get();
        GridView grid = categories.findViewById(R.id.insurance_category_list);
        // Four categories are served, one for each position the tests pick.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        // No view is passed; only the position and id reach the grid's click listener.
        grid.performItemClick(null, position, position);
        Intent date = shadowOf(categories).getNextStartedActivity();
        return Robolectric.buildActivity(InsuredDateActivity.class, date).setup().get();
    }

    @Test
    public void aDatePickedFromTheListOpensItsInsurancePage() throws Exception {
        InsuredDateActivity activity = pickCategory(1);
        LinearLayout list = activity.findViewById(R.id.insured_date_list_container);
        waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        // The first of the two served dates, with its price.
        assertEquals("2025.06.14", ((TextView) first.findViewById(R.id.insurance_date_time)).getText().toString());
        assertEquals("¥19", ((TextView) first.findViewById(R.id.insurance_date_price)).getText().toString());
        first.findViewById(R.id.insurance_date_container).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The insurance page address is built from the server's base URL, which ends in a slash,
        // plus the exam's path.
        assertEquals(url + "insurance/exam/601/", page.getStringExtra("url"));
    }

    @Test
    public void ieltsDatesAreGroupedByMonthAndBackReturnsToTheMonths() throws Exception {
        InsuredDateActivity activity = pickCategory(0);
        LinearLayout calendar = activity.findViewById(R.id.insured_date_calendar_container);
        waitFor(() -> calendar.getVisibility() == View.VISIBLE);
        // the year, then one row for the first quarter (March) and one for the second (May)
        assertEquals(3, calendar.getChildCount());
        ((LinearLayout) calendar.getChildAt(1)).getChildAt(0).performClick();
        LinearLayout list = activity.findViewById(R.id.insured_date_list_container);
        // The month's dates are already loaded, so the list is filled without waiting.
        assertEquals(2, list.getChildCount());
        // Back from a month's dates returns to the calendar instead of closing the page.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, calendar.getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void datesThatFailToLoadShowTheRetryAndBackCloses() throws Exception {
        InsuredDateActivity activity = pickCategory(3);
        View retry = activity.findViewById(R.id.error_img);
        waitFor(retry::isShown);
        // A width above zero shows the retry image has been laid out, and the listener shows that
        // tapping it can retry.
        assertTrue(retry.getWidth() > 0 && retry.hasOnClickListeners());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryWithoutExamsSaysItIsBeingPrepared() throws Exception {
        // This category's state is checked right after setup, with no wait.
        InsuredDateActivity activity = pickCategory(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.insured_date_failure_container).getVisibility());
        assertEquals("该保险正在准备中，请耐心等待~",
                ((TextView) activity.findViewById(R.id.insured_date_failure_text)).getText().toString());
    }
}

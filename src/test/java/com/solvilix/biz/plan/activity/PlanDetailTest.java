/*
 * Builds the plan detail screen from a user plan JSON extra and checks its title, its result line
 * and the month header of its calendar. open fills in a 30-day plan from 2025-03-20 to 2025-04-18
 * with three checked-in dates, varying only the status and the number of valid days. A last test
 * reads the refunded coin count that the finished-ahead page shows from its extra.
 */
package com.solvilix.biz.plan.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.plan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pay-to-join plans: a finished plan's detail (its days on the calendar, success or the day
 * it failed), and the finished-ahead page with the coins given back.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailTest {

    private static PlanDetailActivity open(int status, int validDays) {
        // The plan's period of 30 produces the 30天 title. The dates frame the result line, and the
        // three valid_dates are the days drawn on the calendar.
        String plan = "{\"id\": 3, \"plan\": {\"id\": 8, \"period\": 30}, \"date_joined\": \"2025-03-20\","
                + " \"date_expired\": \"2025-04-18\", \"status\": " + status + ", \"valid_days\": " + validDays + ","
                + " \"valid_dates\": [\"2025-03-20\", \"2025-03-21\", \"2025-03-22\"]}";
        // The screen reads the plan as a JSON string under user_plan.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class).putExtra("user_plan", plan);
        return Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();
    }

    private static String text(PlanDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aFailedPlanSaysOnWhichDayItFailedAndItsMonthsCanBeTurned() {
        // Status 4 with 3 valid days gives the failed result line, which names day 4.
        PlanDetailActivity activity = open(4, 3);
        assertEquals("30天听力计划", text(activity, R.id.plan_title));
        assertEquals("抱歉，2025.03.20 - 2025.04.18 计划在第 4 天失效", text(activity, R.id.tv_plan_detail_info));
        assertEquals("2025.", text(activity, R.id.year_center));
        // The calendar opens on the month of date_joined, split into a year header with a trailing
        // dot and a two-digit month.
        assertEquals("03", text(activity, R.id.month_center));
        activity.findViewById(R.id.arrow_right).performClick();
        // The right arrow moves one month on, from March to April, which holds the plan's last
        // day.
        assertEquals("04", text(activity, R.id.month_center));
        // the plan's days of April are drawn (the arc and the calendar cells)
        View root = activity.getWindow().getDecorView();
        // A 720 by 1280 measure, layout and draw into a bitmap runs the calendar's drawing code
        // for April; nothing is read back from the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.arrow_left).performClick();
        activity.findViewById(R.id.arrow_left).performClick();
        // Two left clicks go from April to February, before the joined month, so moving back is
        // not stopped at the plan's first month.
        assertEquals("02", text(activity, R.id.month_center));
    }

    @Test
    public void aFinishedPlanIsCongratulated() {
        // Status 2 with all 30 valid days gives the congratulation line.
        PlanDetailActivity activity = open(2, 30);
        assertEquals("恭喜，2025.03.20 - 2025.04.18 计划已完成", text(activity, R.id.tv_plan_detail_info));
    }

    @Test
    public void theFinishedAheadPageShowsTheCoinsGivenBack() {
        // The refunded coins arrive as an int extra under extra_bay_num and are shown as plain
        // text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishAheadActivity.class).putExtra("extra_bay_num", 120);
        FinishAheadActivity activity = Robolectric.buildActivity(FinishAheadActivity.class, intent).setup().get();
        assertEquals("120", ((TextView) activity.findViewById(R.id.id_tv_bay_num)).getText().toString());
    }
}

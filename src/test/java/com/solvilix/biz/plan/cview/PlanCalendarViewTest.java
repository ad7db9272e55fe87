package com.solvilix.biz.plan.cview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.solvilix.biz.common.model.Plan;
import com.solvilix.biz.common.model.PlanModel;
import com.solvilix.biz.common.model.UserPlan;
import com.solvilix.biz.plan.ui.CalendarMonthHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pay-to-join plans: the plan's month calendar marks a checked-in day filled and a made-up
 * day outlined; nothing in the app places this view, so it is drawn on its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlanCalendarViewTest {

    @Test
    public void checkedInDaysAreMarkedInTheirWeekdayColumns() {
        PlanCalendarView view = new PlanCalendarView(RuntimeEnvironment.getApplication());
        // May 2025: the 1st is a Thursday (column 4), the 2nd a Friday (column 5)
        view.setMonthDisplayHelper(new CalendarMonthHelper(2025, Calendar.MAY, Calendar.SUNDAY));
        Map<String, Integer> stats = new HashMap<>();
        stats.put("2025-4-1", 0);
        stats.put("2025-4-2", 2);
        view.setCheckinStatsMap(stats);
        assertEquals(4, view.getMonth());

        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 700);
        Bitmap bitmap = Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int wednesday = greenIn(bitmap, 3), thursday = greenIn(bitmap, 4), friday = greenIn(bitmap, 5);
        // April 30th (before the month) is blank; the filled 1st has far more green than the ring of the 2nd
        assertEquals(0, wednesday);
        assertTrue("ring drawn", friday > 0);
        assertTrue("filled " + thursday + " vs ring " + friday, thursday > 2 * friday);
    }

    @Test
    public void aCheckInOnFebruaryTwelfthDoesNotMarkDecemberSecond() {
        UserPlan userPlan = new UserPlan();
        userPlan.plan = new Plan();
        userPlan.dateJoined = "2099-01-01";
        userPlan.dateExpired = "2099-01-31";
        userPlan.validDates = Arrays.asList("2025-02-12");
        PlanCalendarView view = new PlanCalendarView(RuntimeEnvironment.getApplication());
        // December 2025: the 2nd is a Tuesday (column 2)
        view.setMonthDisplayHelper(new CalendarMonthHelper(2025, Calendar.DECEMBER, Calendar.SUNDAY));
        view.setCheckinStatsMap(new PlanModel(userPlan).checkinStatsMap);

        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 700);
        Bitmap bitmap = Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(0, greenIn(bitmap, 2));
    }

    /** Green (the marks' colour) pixels in a weekday column's first week. */
    private static int greenIn(Bitmap bitmap, int column) {
        int count = 0;
        for (int x = column * 100; x < column * 100 + 100; x++) {
            for (int y = 0; y < 200; y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 0 && Color.green(pixel) - Color.red(pixel) > 60) {
                    count++;
                }
            }
        }
        return count;
    }
}

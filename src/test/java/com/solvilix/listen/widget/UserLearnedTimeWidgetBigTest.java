/*
 * Places each learned-time widget through Robolectric's ShadowAppWidgetManager, which inflates the
 * given layout and applies the provider's updates. It then polls the rendered view until the text
 * loaded from the server started by Screens arrives. The big widget's hour and minute fields are
 * checked against the summary; the small widget's single field is checked against its own figure.
 */
package com.solvilix.listen.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The big learned-time widget: placed on the home screen, it shows the user's total used time
 * from the summary as hours and the minutes left over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserLearnedTimeWidgetBigTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before every test and stopped once after the class.
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void aPlacedWidgetShowsTheLearnedHoursAndMinutes() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // createWidget binds the provider to a new widget id, and the id is used to read back that
        // widget's current view.
        int id = widgets.createWidget(UserLearnedTimeWidgetBig.class, R.layout.widget_user_learned_time_big);
        View view = widgets.getViewFor(id);
        TextView minute = view.findViewById(R.id.tv_listen_learned_time_minute);
        // Up to 800 rounds of 25 ms, about 20 s. The view and field are looked up again each round
        // so that the check reads the latest rendering; the loop ends once the minute text reads
        // "30".
        for (int i = 0; i < 800 && !"30".contentEquals(minute.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            view = widgets.getViewFor(id);
            minute = view.findViewById(R.id.tv_listen_learned_time_minute);
        }
        // total_used_time 5400 s in the summary: 1 hour, 30 minutes
        assertEquals("1", ((TextView) view.findViewById(R.id.tv_listen_learned_time_hour)).getText().toString());
        assertEquals("30", minute.getText().toString());
    }

    @Test
    public void aPlacedSmallWidgetShowsItsLearnedTime() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(UserLearnedTimeWidgetSmall.class, R.layout.widget_user_learned_time_small);
        TextView time = widgets.getViewFor(id).findViewById(R.id.tv_listen_learned_time);
        // The wait ends as soon as any text is set, since the expected figure is checked
        // afterwards.
        for (int i = 0; i < 800 && time.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            time = widgets.getViewFor(id).findViewById(R.id.tv_listen_learned_time);
        }
        // the small widget loads its own fixed figure, not the summary
        assertEquals("10000", time.getText().toString());
    }
}

/*
 * Builds the detail page from createIntent with a group JSON and team id 78 and checks the header
 * fields. A second page is then built with null JSON, and the newest toast must report the
 * failure.
 */
package com.solvilix.community;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.solvilix.community.activity.GroupDespDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Groups, the older community module's full group description: nothing in this version opens
 * it, so the test starts it with the group it is handed; without one it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDespDetailActivityTest {

    private static GroupDespDetailActivity open(String groupJson) {
        return Robolectric.buildActivity(GroupDespDetailActivity.class,
                GroupDespDetailActivity.createIntent(RuntimeEnvironment.getApplication(), groupJson, 78)).setup().get();
    }

    @Test
    public void theHandedGroupIsShownWholeOrAMissingOneIsSaid() {
        // The leader is a nested object and create_time carries both a date and a time.
        GroupDespDetailActivity page = open("{\"id\": 78, \"name\": \"晨读小组\", \"rank\": 5, \"points\": 3400,"
                + " \"checkin_rate\": \"88%\", \"motto\": \"每天读一点\", \"description\": \"一起晨读。\","
                + " \"create_time\": \"2015-03-01T08:00:00\", \"leader\": {\"id\": 2801, \"nickname\": \"晨读小王\"}}");
        assertEquals("晨读小组", ((TextView) page.findViewById(R.id.header_name)).getText().toString());
        assertEquals("组长：晨读小王", ((TextView) page.findViewById(R.id.header_leader)).getText().toString());
        // Only the date part of the stored time is shown.
        assertEquals("创办时间：2015-03-01", ((TextView) page.findViewById(R.id.header_create_time)).getText().toString());
        // Both the expand control and the detail text start GONE.
        assertEquals(View.GONE, page.findViewById(R.id.header_expand).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.header_detail).getVisibility());

        // The returned page is not used; only the toast it shows is checked.
        open(null);
        assertEquals("获取小组数据失败!", ShadowToast.getTextOfLatestToast());
    }
}

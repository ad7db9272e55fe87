/* Stand-in for the Sensors Analytics SDK's SensorsDataAutoTrackHelper (older package): the members
   this app's instrumented handlers call; auto-tracking does nothing. */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
    }

    public static void trackRadioGroup(RadioGroup view, int checkedId) {
    }
}

/*
 * Debug screen built from buttons. Three of them write a mode name (sentence, listen, read) into a
 * status label, and the fourth opens PlanHostFragmentDebugActivity. Every click handler reports
 * the click to the Sensors Data analytics helper after doing its own work.
 */
package com.solvilix.biz.plan.common.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.plan.R;

public class PlanDebugActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_plan_activity_debug);

        // Final so the anonymous click listeners below can capture it.
        final TextView statusText = (TextView) findViewById(R.id.tv_plan_debug_info);

        // Each of the three mode buttons writes a fixed string into this same label, so the last
        // one pressed is what shows.
        findViewById(R.id.btn_plan_debug_switch_to_sentnece).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                statusText.setText("现在是 炼句");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.btn_plan_debug_switch_to_listen).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                statusText.setText("现在是 听力");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.btn_plan_debug_switch_to_reader).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                statusText.setText("现在是 阅读");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.btn_plan_debug_open_plan_host_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Explicit intent to the fragment host screen in the same package.
                Intent intent = new Intent(PlanDebugActivity.this, PlanHostFragmentDebugActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}

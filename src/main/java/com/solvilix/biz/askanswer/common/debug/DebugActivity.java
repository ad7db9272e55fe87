/*
 * Debug screen with one button; tapping it starts AskAnswerEntranceActivity through an explicit
 * intent and then reports the click to the Sensors Data auto-track helper.
 */
package com.solvilix.biz.askanswer.common.debug;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.askanswer.R;
import com.solvilix.biz.askanswer.activity.AskAnswerEntranceActivity;

public class DebugActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_ask_answer_activity_debug);

        Button button = findViewById(R.id.debug);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(DebugActivity.this, AskAnswerEntranceActivity.class);
                startActivity(intent);
                // The click is reported only after startActivity has been called, so it is tracked
                // on every tap that reaches this listener.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}

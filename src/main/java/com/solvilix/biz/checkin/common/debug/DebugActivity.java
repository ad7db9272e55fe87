/*
 * Debug entry screen for the check-in module: it shows its layout and opens CheckinActivity each
 * time its one button is tapped.
 */
package com.solvilix.biz.checkin.common.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solvilix.biz.checkin.CheckinActivity;
import com.solvilix.biz.checkin.R;

public class DebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the button lookup returns null.
        setContentView(R.layout.biz_checkin_activity_debug);
        Button debugOpen1 = (Button) findViewById(R.id.debug_open1);
        debugOpen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DebugActivity.this is needed because a plain this here is the anonymous
                // listener, not a Context.
                Intent intent = new Intent(DebugActivity.this, CheckinActivity.class);
                startActivity(intent);
            }
        });
    }

}

/*
 * Debug screen that shows its layout and attaches a click listener to its one button.
 */
package com.solvilix.biz.app.sdk.common.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solvilix.listen.R;

public class DebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookup returns null and
        // setOnClickListener throws.
        setContentView(R.layout.biz_app_sdk_activity_debug);
        Button debugOpen1 = (Button) findViewById(R.id.debug_open1);
        debugOpen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}

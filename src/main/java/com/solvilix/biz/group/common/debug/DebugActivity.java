/*
 * Debug screen with one button that opens GroupMainActivity; it holds no state.
 */
package com.solvilix.biz.group.common.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solvilix.biz.R;
import com.solvilix.biz.group.activity.GroupMainActivity;

public class DebugActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_group_activity_debug);

        ((Button) findViewById(R.id.debug_open1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so GroupMainActivity receives nothing from this
                // screen.
                Intent intent = new Intent(DebugActivity.this, GroupMainActivity.class);
                startActivity(intent);
            }
        });
    }
}

/*
 * Debug screen where a URL typed into a prefilled field opens in the app's web view screen. That
 * screen is built by WebIntentBuilder with DefaultWebViewListener as its listener.
 */
package com.solvilix.biz.misc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.apache.commons.lang.StringUtils;

public class WebViewDebugActivity extends BizActivity {

    private EditText urlInput;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_webview_debug);
        getSupportActionBar().setTitle("自定义 WebView 测试页面");
        urlInput = (EditText) findViewById(R.id.url);
        urlInput.setText("https://test.admin.app.example/admin");
        // Places the cursor at offset 36 of the prefilled text, so typing continues from there.
        urlInput.setSelection(36);
        Button confirmBtn = (Button) findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openUrl();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void openUrl() {
        String url = urlInput.getText().toString();
        // A blank or whitespace-only entry shows a toast and opens nothing. Any other text is
        // passed on exactly as typed, with no check on its form.
        if (StringUtils.isBlank(url)) {
            showToast("请输入一个链接");
            return;
        }
        startActivity(new WebIntentBuilder(this).url(url).listener(DefaultWebViewListener.class).build());
    }
}

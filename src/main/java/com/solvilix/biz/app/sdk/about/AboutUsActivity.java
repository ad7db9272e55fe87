/*
 * Builds the about-us screen by adding two setting rows, an app-info item and then a
 * certificate-center item, to a container, each stretched to full width with wrapped height.
 */
package com.solvilix.biz.app.sdk.about;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import appsdk.R;

import app.settings.AboutAppItem;
import app.settings.CertificateCenterItem;

import settingview.SettingView;

import com.solvilix.biz.common.BizActivity;

public class AboutUsActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_app_sdk_activity_about_us);

        LinearLayout aboutUsLayout = findViewById(R.id.layout_about_us_container);

        // Only the first row gets this top margin, read from a shared dimension resource, which
        // separates it from the top of the container.
        int margin = getResources().getDimensionPixelSize(common.R.dimen.margin8);

        SettingView aboutApp = new AboutAppItem(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = margin;
        aboutApp.getView().setLayoutParams(layoutParams);
        aboutUsLayout.addView(aboutApp.getView());

        SettingView certificate = new CertificateCenterItem(this);
        LinearLayout.LayoutParams certificateParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The certificate row gets fresh params with no margin, so it sits directly under the
        // first row.
        certificate.getView().setLayoutParams(certificateParam);
        aboutUsLayout.addView(certificate.getView());
    }
}

/*
 * Builds the about-us screen by inflating its layout and appending two helper views to the
 * LinearLayout container in order: a logo view at full width and wrapped height with a top margin
 * from the margin8 dimension, then a links view.
 */
package com.solvilix.biz.misc.settings;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BizActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.biz_activity_about_us);

        LinearLayout rootView = (LinearLayout)findViewById(R.id.layout_about_us_container);

        int marginTM = getResources().getDimensionPixelSize(R.dimen.margin8);
        AboutUsLogoView logoView = new AboutUsLogoView(this);
        LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.topMargin = marginTM;
        // Params are set before addView so the logo keeps its margin; the links view is added
        // without params and gets the container's defaults.
        logoView.getView().setLayoutParams(logoLayoutParams);
        rootView.addView(logoView.getView());

        AboutUsLinksView linksView = new AboutUsLinksView(this);
        rootView.addView(linksView.getView());

    }
}

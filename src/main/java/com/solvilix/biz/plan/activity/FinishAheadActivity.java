/*
 * Shows a congratulation screen with the number passed in the extra_bay_num extra, drawn in a
 * bundled font, and fits the status bar to the toolbar.
 */
package com.solvilix.biz.plan.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.plan.R;

import statusbar.ActivityStatusBar;

/**
 * 用途:提前恭喜页面
 */
public class FinishAheadActivity extends BizActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_plan_activity_finish_ahead);
    Intent intent = getIntent();
    // If the intent or the extra is missing, the screen shows 0.
    int bayNum = intent != null ? intent.getIntExtra("extra_bay_num", 0) : 0;
    Typeface tf = FontUtils.getTypeface(this, "Roboto-Medium.otf");
    TextView tv = findViewById(R.id.id_tv_bay_num);
    tv.setTypeface(tf);
    tv.setText(String.valueOf(bayNum));
    setupStatusBar();
  }

  /**
   * Supplies the toolbar_base view from this screen's layout.
   */
  @Override protected Toolbar findToolbar() {
    return findViewById(R.id.toolbar_base);
  }

  public void setupStatusBar() {
    new ActivityStatusBar(this).fitView(getToolbar()).apply();
  }
}

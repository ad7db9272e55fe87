/*
 * Shows a static screen: createIntent builds an explicit intent for this activity, and onCreate
 * only inflates its layout, with no other state or calls.
 */
package com.solvilix.biz.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;

/**
 * 关注服务号页面
 */
public class FollowServiceNumberActivity extends BaseActivity {

  public static Intent createIntent(Context context) {
    return new Intent(context, FollowServiceNumberActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_follow_service_number);
  }
}

package com.solvilix.community.activity;

import com.solvilix.biz.common.BizActivity;

/**
 * 社区页面基类: 与 BizActivity 同一个基类 (生命周期绑定、toolbar、toast、进度对话框)
 */
public abstract class BaseActivity extends BizActivity {
}

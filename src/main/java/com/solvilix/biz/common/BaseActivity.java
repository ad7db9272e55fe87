package com.solvilix.biz.common;

/**
 * 业务页面基类的旧名: 与 BizActivity 同一个基类 (生命周期绑定、toolbar、toast、进度对话框)
 */
public abstract class BaseActivity extends BizActivity {
}

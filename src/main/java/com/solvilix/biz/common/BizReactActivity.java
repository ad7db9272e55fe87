package com.solvilix.biz.common;

import com.facebook.react.ReactActivity;

/**
 * 以 React Native 页面为内容的业务页面: 子类给出组件名与启动参数
 */
public abstract class BizReactActivity extends ReactActivity {

    @Override
    public abstract String getMainComponentName();
}

/*
 * Abstract activity that declares, without implementing, the hooks an MVP presenter uses: toast
 * messages, a loading indicator with or without text, its dismissal, and state listeners keyed by
 * Renderable.State.
 */
package com.solvilix.tools.mvp;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * MVP 页面的 Activity 基类: presenter 经它提示消息、显示和关掉加载框、登记页面状态监听
 */
public abstract class BaseMvpActivity extends AppCompatActivity {

    public abstract void showToast(String msg);

    public abstract void showLoading();

    public abstract void showLoading(String msg);

    public abstract void dismissLoading();

    public abstract void addStateListener(@NonNull Renderable.State state, @NonNull Renderable.StateListener listener);
}

/*
 * Publishes each lifecycle event to a BehaviorSubject, so bindUntilEvent can end any Rx chain when
 * the page reaches a chosen event; onDestroy also releases holders queued through bindUntil. Each
 * setContentView overload installs the toolbar afterward, and both the up arrow and the home menu
 * item follow isDefaultBehaviorEnabled. Request errors go through handleCommonException, whose
 * aliases share one behaviour; it dismisses the progress dialog before deciding.
 */
package com.solvilix.biz.common;

import android.app.ProgressDialog;
import com.solvilix.tools.mvp.MvpEventListener;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.R;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.lib.runtime.ui.Renderable;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 业务页面基类: 生命周期事件经 BehaviorSubject 发出, 请求可用 bindUntilEvent 绑定到页面生命周期;
 * 设置布局后把 getToolbar() 给出的 toolbar 设为 support action bar; 提供 toast 与进度对话框
 */
public abstract class BizActivity extends AppCompatActivity implements Renderable, MvpEventListener {

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    private ProgressDialog progressDialog;

    /**
     * Renderable: 路由 (ListenUrlRouter) 经它打开页面、关掉当前页
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * 给页面的 presenter: 它的请求经 bindUntilEvent 跟着页面的生命周期结束
     */
    public BizActivity getLifecycleProvider() {
        return this;
    }

    /**
     * 给页面的 presenter: 它把事件报给页面
     */
    public MvpEventListener getEventListener() {
        return this;
    }

    /**
     * 页面到 event 时结束订阅
     */
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull final ActivityEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // takeUntil completes the source when the first matching event arrives, and later
                // events are ignored. Because the subject replays its latest event, binding while
                // that event is already the current one ends the chain at once.
                return source.takeUntil(lifecycleSubject.takeFirst(new Func1<ActivityEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityEvent lifecycleEvent) {
                        return lifecycleEvent == event;
                    }
                }));
            }
        };
    }

    /**
     * 是否启用默认行为 (标题栏返回键关闭页面)
     */
    protected boolean isDefaultBehaviorEnabled() {
        return true;
    }

    /**
     * 在布局里找 toolbar (默认 id 为 toolbar_base)
     */
    protected Toolbar findToolbar() {
        return findViewById(R.id.toolbar_base);
    }

    /**
     * 页面的 toolbar, 设置布局后设为 support action bar; 子类可返回自己布局里的 toolbar
     */
    /**
     * toolbar 的高度 (像素), 没有 toolbar 时为 0
     */
    public int getToolbarHeight() {
        // The height is also 0 before layout, since getHeight returns 0 until the toolbar has been
        // laid out.
        Toolbar toolbar = getToolbar();
        return toolbar == null ? 0 : toolbar.getHeight();
    }

    protected Toolbar getToolbar() {
        return findToolbar();
    }

    /**
     * With no toolbar, setSupportActionBar is never called, so whatever action bar the theme
     * provides stays.
     */
    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow shows only when default behaviour is on; onOptionsItemSelected uses the
        // same switch to finish on android.R.id.home.
        if (actionBar != null && isDefaultBehaviorEnabled()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The toolbar is set up after the layout is in place, since findToolbar searches the
        // inflated views.
        super.setContentView(layoutResID);
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupToolbar();
    }

    protected void log(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    protected void logDebug(String msg) {
        log(msg);
    }

    /**
     * 回到应用首页: 经启动页进入, 已登录的用户由它带到首页
     */
    protected void goHome() {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // then nothing happens.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 日志的 tag: 页面的类名 (同 log())
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    private final List<SubscriptionHolder> mDestroyHolders = new ArrayList<>();

    /** Only DESTROY is a state a page reports, so every holder is released in onDestroy. */
    @Override
    public void bindUntil(State state, SubscriptionHolder holder) {
        mDestroyHolders.add(holder);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * 显示不可取消的进度对话框, 已显示时只换文字
     */
    public void showProgressDialog(String msg) {
        // A finishing activity gets no dialog. One ProgressDialog is created lazily and reused by
        // every later call.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * 处理网络错误与服务器错误 (提示用户)
     *
     * @return 异常是否已被处理
     */
    public boolean handleCommonException(RespException e) {
        dismissProgressDialog();
        // Network failures and HTTP 404 show a toast and return true. Any other RespException,
        // such as an HTTP 500, returns false so the caller can show its own message, as
        // DiaryHandler does.
        if (e instanceof NetworkRespException) {
            showToast("网络不给力，请检查网络");
            return true;
        }
        if (e instanceof HttpRespException && ((HttpRespException) e).getHttpCode() == 404) {
            showToast(R.string.common_text_msg_server_failure);
            return true;
        }
        return false;
    }

    /**
     * handleRespException, handleCommonError and handleError all forward here unchanged.
     */
    public boolean handleRespException(RespException e) {
        return handleCommonException(e);
    }

    public boolean handleCommonError(RespException e) {
        return handleCommonException(e);
    }

    public boolean handleError(RespException e) {
        return handleCommonException(e);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isDefaultBehaviorEnabled() && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE, like START and RESUME, is emitted after super, so chains see these events only
        // once the framework step is done.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // PAUSE and STOP are emitted before super, so chains bound to them end before the
        // framework pauses or stops the activity.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // Holders are released before DESTROY is published and before super.onDestroy runs.
        for (SubscriptionHolder holder : mDestroyHolders) {
            holder.release();
        }
        dismissProgressDialog();
        // DESTROY goes out before super.onDestroy, so chains bound with bindUntilEvent(DESTROY)
        // stop before the framework tears the activity down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * 页面上实现了该类型的 view (如能接住返回键的部件), 按布局中的先后
     */
    public <T> List<T> findComponents(Class<T> type) {
        List<T> components = new ArrayList<>();
        // Walks the whole window from the decor view, depth-first with each parent before its
        // children, so the result follows layout order.
        collectComponents(getWindow().getDecorView(), type, components);
        return components;
    }

    private static <T> void collectComponents(View view, Class<T> type, List<T> out) {
        // isInstance matches subclasses and interfaces; a matching ViewGroup is added and still
        // searched for nested matches.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectComponents(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}

/*
 * Supplies shared behaviour for the app's activities: toolbar setup and colouring, a single
 * reusable loading dialog, toasts, handling of failed requests, volume keys and tracking of menu
 * selections. Outside objects hook in two ways. Callbacks added with setCallback are forwarded
 * each lifecycle step, and listeners added with addStateListener are grouped by state id and fired
 * on destroy. The toolbar is found and coloured inside setContentView, so subclasses get both just
 * by setting their layout.
 */
package com.solvilix.base.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.lifecycle.ActivityDelegate;
import com.solvilix.biz.common.utils.DayNightModeUtils;
import statusbar.ActivityStatusBar;
import ui.LoadingDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.tools.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import com.solvilix.R;

public abstract class BaseActivity extends BaseMvpActivity implements ActivityDelegate {

    /**
     * Created on the first setCallback; while it is null there are no callbacks, and every
     * lifecycle method checks for null before looping.
     */
    @Nullable
    private List<LifecycleCallback> lifecycleCallbacks;

    /**
     * Maps each Renderable.State id to its listeners in the order they were added; the map is
     * created on the first addStateListener.
     */
    @Nullable
    private androidx.collection.SparseArrayCompat<List<Renderable.StateListener>> stateListeners;

    protected final String tag = getClass().getName();

    private Toolbar toolbar;

    private ActivityStatusBar toolbarColorHelper;

    private AudioManager audioManager;
    private LoadingDialog loadingDialog;

    /**
     * True only for DESTROY when the activity is already destroyed, so a listener registered too
     * late is still told about it.
     */
    private boolean isDestroyState(Renderable.State state) {
        if (state == Renderable.State.DESTROY) {
            return this.isDestroyed();
        }
        return false;
    }

    /**
     * Calls the listeners stored under this state's id in the order they were added, and does
     * nothing if none were added for it.
     */
    private void dispatchStateListeners(Renderable.State state) {
        if (stateListeners == null) return;
        List<Renderable.StateListener> listeners = stateListeners.get(state.getId());
        if (listeners == null) return;

        for (Renderable.StateListener stateListener : listeners) {
            stateListener.onStateChanged(state);
        }
    }

    @Override
    public void addStateListener(@NonNull Renderable.State state, @NonNull Renderable.StateListener listener) {
        // A DESTROY listener added after destruction is called at once, and it is still stored
        // below.
        if (isDestroyState(state)) {
            listener.onStateChanged(state);
        }
        if (stateListeners == null) {
            stateListeners = new androidx.collection.SparseArrayCompat<>();
        }
        int id = state.getId();
        List<Renderable.StateListener> listeners = stateListeners.get(id);
        if (listeners == null) {
            listeners = new ArrayList<>();
            stateListeners.put(id, listeners);
        }
        listeners.add(listener);
    }

    protected void logDebug(String msg) {
        Log.d(tag, msg);
    }

    protected Toolbar findToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    public ActivityStatusBar getToolbarColorHelper() {
        if (toolbarColorHelper == null) {
            toolbarColorHelper = new ActivityStatusBar(this);
        }
        return toolbarColorHelper;
    }

    protected Toolbar initToolbar() {
        // Once a toolbar has been found it is returned as is; while none has been found, each call
        // looks it up again.
        if (toolbar != null) {
            return toolbar;
        }
        toolbar = findToolbar();
        if (toolbar != null) {
            // The toolbar has to be made the support action bar first, so that getSupportActionBar
            // returns it for the up-arrow setting.
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        return toolbar;
    }

    /**
     * 处理HTTP异常
     *
     * @return 请求异常是否可以被这个方法处理
     */
    public boolean handleRespException(RespException e) {
        // The loading dialog is dismissed for every exception, including ones this method then
        // reports as not handled.
        dismissLoading();
        if ((e instanceof HttpRespException)) {
            HttpRespException httpException = (HttpRespException) e;
            // Only a 404 counts as a server error here. Any other HTTP code returns false, as does
            // any exception that is not a NetworkRespException.
            if (httpException.getHttpCode() == 404) {
                showServerError();
                return true;
            }
        }
        if (e instanceof NetworkRespException) {
            showNetworkError();
            return true;
        }

        return false;
    }

    public void showNetworkError() {
        // Skipped while the activity is finishing; the toast is built from the application
        // context, not the activity.
        if (isFinishing()) return;
        Toast.makeText(getApplication(), "网络不给力，请检查网络", Toast.LENGTH_SHORT).show();
    }

    protected void onDismissLoading() {
    }

    public void showServerError() {
        showToast(getString(R.string.common_text_msg_server_failure));
    }

    @Deprecated
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * While a dialog exists it is reused, and a second call passes the new message and cancelable
     * flag to that same dialog. The dismiss listener is attached only when the dialog is created,
     * and it calls onDismissLoading whenever that dialog is dismissed.
     */
    public void showLoading(String msg, final boolean cancelable) {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    BaseActivity.this.onDismissLoading();
                }
            });
        }

        loadingDialog.showMessage(msg);
        loadingDialog.setCancelable(cancelable);
    }

    public void showLoading(final boolean cancelable) {
        showLoading(null, cancelable);
    }

    public void showToast(int resId) {
        Toast.makeText(getApplication(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setCallback(@NonNull LifecycleCallback callback) {
        // Callbacks are kept in the order they were added, and one added twice is called twice. A
        // callback must be added before onCreate to receive onActivityCreated.
        if (this.lifecycleCallbacks == null) {
            this.lifecycleCallbacks = new ArrayList<>();
        }
        this.lifecycleCallbacks.add(callback);
    }

    // 根据DayNightMode设置toolbar的背景色
    public void applyToolbarColor() {
        // The colour resource is the same in both branches; the branch only decides whether the
        // helper treats it as the light or the dark colour.
        if (!DayNightModeUtils.shouldUseNightMode()) {
            getToolbarColorHelper().setLightColorRes(R.color.color_base_toolbar_bg);
        } else {
            getToolbarColorHelper().setDarkColorRes(R.color.color_base_toolbar_bg);
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference makes the next showLoading build a new dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Stored for onKeyDown, which changes the volume through it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // With no callbacks registered, onCreate ends here, after the action bar and audio manager
        // have already been set up.
        if (lifecycleCallbacks == null) {
            return;
        }
        Intent intent = getIntent();
        for (LifecycleCallback callback : lifecycleCallbacks) {
            callback.onActivityCreated(this, intent, savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the dialog is dismissed first, then callbacks run, then state listeners
        // fire, and the platform teardown comes last.
        dismissLoading();
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                callback.onActivityDestroyed(this);
            }
        }
        dispatchStateListeners(Renderable.State.DESTROY);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Both volume keys change the media stream, showing the system volume UI and playing a
            // feedback sound. The key is consumed, so the platform does not handle it again.
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item closes the activity rather than navigating up. Tracking runs after finish
        // here and after super for every other item, so every selection is tracked.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(BaseActivity.this, menuItem);
            return true;
        }
        boolean superOption = super.onOptionsItemSelected(menuItem);
        SensorsDataAutoTrackHelper.trackMenuItem(BaseActivity.this, menuItem);
        return superOption;
    }

    @Override
    protected void onPause() {
        // Callbacks get pause and stop before the platform call, and create, start and resume
        // after it.
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                callback.onActivityPaused(this);
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (lifecycleCallbacks == null) {
            return;
        }

        for (LifecycleCallback callback : lifecycleCallbacks) {
            callback.onActivityResumed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 255 is fully opaque, so any alpha applied to the toolbar background earlier is undone on
        // each start.
        int alpha = 255;
        if (toolbar != null && toolbar.getBackground() != null) {
            toolbar.getBackground().setAlpha(alpha);
        }

        if (lifecycleCallbacks == null) {
            return;
        }
        for (LifecycleCallback callback : lifecycleCallbacks) {
            callback.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        if (lifecycleCallbacks != null) {
            for (LifecycleCallback callback : lifecycleCallbacks) {
                callback.onActivityStopped(this);
            }
        }
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout has to be set first so that findToolbar can find the toolbar view in it; the
        // colour is applied once the toolbar is known.
        super.setContentView(layoutResID);
        initToolbar();
        applyToolbarColor();
    }

    @Override
    public void setContentView(View view) {
        // Follows the same order as the layout-id overload.
        super.setContentView(view);
        initToolbar();
        applyToolbarColor();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }
}

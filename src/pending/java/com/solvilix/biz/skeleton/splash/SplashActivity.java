/*
 * Hosts the splash screen. Lifecycle, key, back, result and permission events go to a
 * SplashNormalPresenter created in the constructor. The activity also acts as the ActivityDelegate
 * for loading dialogs, toasts, renderable observers and navigation. Registered lifecycle callbacks
 * are told of each lifecycle step, and observers stored per state id are told on destroy.
 * Navigation requested while not resumed is stored and run at the next onResume, so the next
 * screen starts only from the resumed state.
 */
package com.solvilix.biz.skeleton.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.i_2;
import androidx.core.app.ActivityCompat;

import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.biz.skeleton.splash.normal.SplashNormalPresenter;
import com.solvilix.lib.runtime.ui.Renderable;
import app.lifecycle.ActivityDelegate;
import logging.Logger;
import resources.ColorRes;
import app.splash.SplashStep;
import statusbar.ActivityStatusBar;
import ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CustomSplashScreen")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SplashActivity extends Activity implements ActivityDelegate {

  /**
   * 0 before the first resume, 1 after onResume, 2 after onPause; only 1 lets
   * startActivityWhenReady navigate at once.
   */
  private int pageState = 0;
  /**
   * Holds at most one deferred navigation, and a newer request replaces an older one.
   */
  private Runnable pendingNavigation = null;
  private ActivityStatusBar toolbarHelper;
  private final SplashStep stageHandler;
  private LoadingDialog loadingDialog;
  /**
   * Observer lists stored per state id through f and l, created on the first addRenderable.
   */
  @Nullable private i_2<List<Renderable.StateObserver>> renderableMap;

  @Nullable
  private List<LifecycleCallback> lifecycleListeners;



  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public SplashActivity() {
    // The presenter receives this activity before onCreate has run.
    stageHandler = new SplashNormalPresenter(this);
  }

  private void dispatchState(Renderable.State state) {
    // Does nothing when no observer was ever added or none was added for this state's id.
    if (renderableMap == null) {
      return;
    }
    List<Renderable.StateObserver> renderables = renderableMap.f(state.getId());
    if (renderables == null) {
      return;
    }
    for (Renderable.StateObserver renderable : renderables) {
      renderable.onStateChanged(state);
    }
  }

  private boolean isDestroyedState(Renderable.State state) {
    // Only DESTROY is checked, and it is true only once the activity is already destroyed, so a
    // late observer still learns of it.
    if (state == Renderable.State.DESTROY) {
      return isDestroyed();
    }
    return false;
  }

  private static void logSplash(String msg) {
    Logger.info("SkeletonSplash", msg);
  }

  @Override
  public void addRenderable(@NonNull Renderable.State state, @NonNull Renderable.StateObserver r) {
    // 已经销毁时立即回调
    boolean destroyed = isDestroyedState(state);
    // The late observer is notified at once and is then still stored in the list below.
    if (destroyed) {
      r.onStateChanged(state);
    }

    if (renderableMap == null) {
      renderableMap = new i_2<>();
    }

    int id = state.getId();
    List<Renderable.StateObserver> subscribers = renderableMap.f(id);
    if (subscribers == null) {
      subscribers = new ArrayList<>();
      renderableMap.l(id, subscribers);
    }

    subscribers.add(r);
  }

  @Override
  public void setCallback(@NonNull LifecycleCallback callback) {
    if (lifecycleListeners == null) {
      lifecycleListeners = new ArrayList<>();
    }
    lifecycleListeners.add(callback);
  }

  @Override
  public void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  @Override
  public void close() {
    finish();
  }

  public ActivityStatusBar getToolbarHelper() {
    if (toolbarHelper == null) {
      toolbarHelper = new ActivityStatusBar(this);
    }
    return toolbarHelper;
  }

  @Override
  public void showToast(String message) {
    Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public void startActivityWhenReady(final Intent intent) {
    // Example: a request made during onCreate sees pageState 0, so it is deferred until onResume
    // sets 1 and runs it.
    if (pageState == 1) {
      logSplash("go to activity direct");
      startActivity(intent);
      // Finishing the affinity also closes activities below this one in the task, not just the
      // splash.
      ActivityCompat.finishAffinity(SplashActivity.this);
      return;
    }

    logSplash("go to activity later");
    pendingNavigation =
        new Runnable() {

          @Override
          public void run() {
            startActivity(intent);
            ActivityCompat.finishAffinity(SplashActivity.this);
          }
        };
  }

  @Override
  public void showDefaultLoading() {
    showLoading(null);
  }

  public void showLoadingDialog(String label, boolean isCancelable) {
    // Ignored while finishing. A single dialog is reused and only gets the new message and
    // cancelability.
    if (isFinishing()) {
      return;
    }
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    loadingDialog.showMessage(label);
    loadingDialog.setCancelable(isCancelable);
  }

  public void applyToolbarColor() {
    // The same color resource is used either way; night mode only chooses the dark or light
    // setter.
    if (!DayNightModeUtils.shouldUseNightMode()) {
      getToolbarHelper().setLightColorRes(ColorRes.color_base_toolbar_bg);
    } else {
      getToolbarHelper().setDarkColorRes(ColorRes.color_base_toolbar_bg);
    }
  }

  @Override
  public void showLoading(final String label) {
    showLoadingDialog(label, true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    stageHandler.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // The presenter may consume back; otherwise the splash simply finishes.
    if (stageHandler.onBackPressed()) {
      return;
    }
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    logSplash("on create");
    super.onCreate(savedInstanceState);
    applyToolbarColor();
    Intent intent = getIntent();
    // Listeners registered before this point hear of creation before the presenter's onCreate
    // runs. Ones added during it do not.
    for (int i = 0; lifecycleListeners != null && i < lifecycleListeners.size(); i++) {
      lifecycleListeners.get(i).onActivityCreated(this, intent, savedInstanceState);
    }
    stageHandler.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // Presenter teardown comes first, then dialog dismissal, listener callbacks and DESTROY
    // observers, all before super.onDestroy.
    stageHandler.onDestroy();
    dismissLoading();
    for (int i = 0; lifecycleListeners != null && i < lifecycleListeners.size(); i++) {
      lifecycleListeners.get(i).onActivityDestroyed(this);
    }
    dispatchState(Renderable.State.DESTROY);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (stageHandler.onKeyDown(keyCode, event)) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    // Set before listeners run, so navigation requested from pause handling is deferred.
    pageState = 2;
    for (int i = 0; lifecycleListeners != null && i < lifecycleListeners.size(); i++) {
      lifecycleListeners.get(i).onActivityPaused(this);
    }

    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Super handles the result only when the presenter reports it did not.
    if (!stageHandler.onRequestPermissionsResult(requestCode, permissions, grantResults))
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    logSplash("on resume");
    super.onResume();
    for (int i = 0; lifecycleListeners != null && i < lifecycleListeners.size(); i++) {
      lifecycleListeners.get(i).onActivityResumed(this);
    }
    stageHandler.onResume();

    // Set after the presenter's onResume, so a request made there is still deferred and then run
    // just below.
    pageState = 1;
    if (pendingNavigation != null) {
      pendingNavigation.run();
      // Cleared so a later resume does not start the same screen again.
      pendingNavigation = null;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (lifecycleListeners == null) {
      return;
    }

    for (LifecycleCallback listener : lifecycleListeners) {
      listener.onActivityStarted(this);
    }
  }

  @Override
  protected void onStop() {
    if (lifecycleListeners != null) {
      for (LifecycleCallback listener : lifecycleListeners) {
        listener.onActivityStopped(this);
      }
    }
    super.onStop();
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

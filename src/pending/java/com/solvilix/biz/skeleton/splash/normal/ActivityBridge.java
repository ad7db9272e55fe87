/*
 * Gives splash stages an ActivityDelegate that forwards to a SplashActivity. Most methods pass
 * straight through. close finishes the whole task affinity rather than calling finish, and
 * startActivity goes through startActivityWhenReady, so the launch waits until the splash is
 * resumed.
 */
package com.solvilix.biz.skeleton.splash.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.solvilix.biz.skeleton.splash.SplashActivity;
import com.solvilix.lib.runtime.ui.Renderable;
import app.lifecycle.ActivityDelegate;

/**
 * 桥接到 Activity 方法
 */
/* package */
class ActivityBridge implements ActivityDelegate {

  private final SplashActivity activity;

  public ActivityBridge(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void addRenderable(@NonNull Renderable.State state, @NonNull Renderable.StateObserver r) {
    activity.addRenderable(state, r);
  }

  @Override
  public void setCallback(@NonNull LifecycleCallback callback) {
    activity.setCallback(callback);
  }

  @Override
  public void dismissLoading() {
    activity.dismissLoading();
  }

  @Override
  public void close() {
    // Unlike SplashActivity.close, which only calls finish, this also finishes activities below it
    // in the task.
    ActivityCompat.finishAffinity(activity);
  }

  @Override
  public void showToast(String message) {
    activity.showToast(message);
  }

  @Override
  public Activity getActivity() {
    return activity;
  }

  @Override
  public Context getContext() {
    return activity;
  }

  @Override
  public void showDefaultLoading() {
    activity.showDefaultLoading();
  }

  @Override
  public void startActivity(Intent intent) {
    // Deferred by the activity unless its pageState is 1, that is, resumed.
    activity.startActivityWhenReady(intent);
  }

  @Override
  public void showLoading(String message) {
    activity.showLoading(message);
  }
}

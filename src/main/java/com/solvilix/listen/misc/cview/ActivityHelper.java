/*
 * Lets helper code reach a BizActivity's views, resources, action bar, progress dialog, toasts and
 * service binding without subclassing it. Each method forwards to the one activity given at
 * construction, and untilDestroy ties Rx streams to that activity's destroy event.
 */
package com.solvilix.listen.misc.cview;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;

public class ActivityHelper {

  private final BizActivity activity;

  public ActivityHelper(BizActivity activity) {
    this.activity = activity;
  }

  protected void bindService(Intent service,
                             ServiceConnection conn, int flags) {
    activity.bindService(service, conn, flags);
  }

  /**
   * Returns the rxlifecycle transformer from the activity; a stream composed with it is
   * unsubscribed once the activity emits DESTROY.
   */
  protected <T> Observable.Transformer<T, T> untilDestroy() {
    return activity.bindUntilEvent(ActivityEvent.DESTROY);
  }

  protected void finishActivity() {
    activity.dismissProgressDialog();
  }

  /**
   * The return type is inferred at the call site, so asking for the wrong view class throws
   * ClassCastException where the result is assigned.
   */
  protected <T extends View> T findView(int id) {
    return activity.findViewById(id);
  }

  public BizActivity getActivity() {
    return activity;
  }

  protected Resources getResources() {
    return activity.getResources();
  }

  protected ActionBar getActionBar() {
    return activity.getSupportActionBar();
  }

  protected void reload() {
    activity.showProgressDialog();
  }

  protected void showToastResId(@StringRes int resId) {
    Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
  }

  /**
   * A null or empty message is dropped without showing anything; the resource-id variant has no
   * such check.
   */
  protected void showToast(String message) {
    if (!TextUtils.isEmpty(message)) {
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
  }

  protected void unbindService(ServiceConnection conn) {
    activity.unbindService(conn);
  }
}

/*
 * Restarts the app in three steps. A background IO thread kills every other running process whose
 * name starts with this app's package name. Then, on the main thread, the app is relaunched
 * through AppRestarter and all activities in this task are finished. Finally this process kills
 * itself 5000 ms later. The observable never emits items, so onCompleted alone drives the
 * main-thread work, and the loading controller shown in onCreate is dismissed in onDestroy.
 */
package com.solvilix.biz.skeleton.restart;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RestrictTo;

import loading.LoadingController;
import logging.Logger;
import restart.AppRestarter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RestartActivity extends Activity {

  private LoadingController restartHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept in a field so onDestroy can dismiss the same controller it showed.
    restartHelper = LoadingController.attach(this);
    restartHelper.show();

    Observable.create(
            new Observable.OnSubscribe<Object>() {
              @Override
              public void call(Subscriber<? super Object> subscriber) {
                try {
                  ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                  List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                  int currentProcessId = android.os.Process.myPid();
                  String processPrefix = getPackageName();
                  // A null process list skips the loop. Any process named with the package prefix
                  // is matched, including sub-processes named after it.
                  for (int i = 0; processes != null && i < processes.size(); ++i) {
                    ActivityManager.RunningAppProcessInfo process = processes.get(i);
                    // The current pid is excluded so this process survives to run the relaunch and
                    // the delayed self-kill.
                    if (process.pid != currentProcessId &&
                        !TextUtils.isEmpty(process.processName) &&
                        process.processName.startsWith(processPrefix)) {
                      android.os.Process.killProcess(process.pid);
                    }
                  }
                } catch (Throwable e) {
                  // do nothing
                }
                // Reached even after an exception in the loop, since the catch absorbs it, so the
                // relaunch still happens.
                subscriber.onCompleted();
              }
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Subscriber<Object>() {
              @Override
              public void onNext(Object o) {
              }

              @Override
              public void onCompleted() {
                // Looked up before finishAffinity so the delayed kill can be posted on the content
                // view's handler.
                final View view = findViewById(android.R.id.content);
                AppRestarter.restart(RestartActivity.this);
                finishAffinity();
                // Without a content view nothing is posted, so this branch returns without killing
                // the restart process.
                if (view == null) {
                  Logger.error("BayApp", "view is null");
                  return;
                }
                // 延迟后结束当前的 restart 进程
                view.postDelayed(
                    new Runnable() {
                      @Override
                      public void run() {
                        Logger.info("BayApp", "kill restart process");
                        android.os.Process.killProcess(android.os.Process.myPid());
                      }
                    },
                    5000);
              }

              @Override
              public void onError(Throwable e) {
              }
            });
  }

  @Override
  protected void onDestroy() {
    if (restartHelper != null) {
      restartHelper.dismiss();
    }
    super.onDestroy();
  }
}

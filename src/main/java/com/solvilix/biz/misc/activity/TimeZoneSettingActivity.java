/*
 * Lets the user see the zone stored for their account and switch it to the device's current zone.
 * The stored zone id arrives through the "time_zone" extra and is shown, normalized, in a label. A
 * tap on the other-setting view loads the check-in status off the main thread. Either a warning
 * sheet appears first or a dialog compares the device zone with the stored one. Confirming the
 * switch sends the device zone to the server, updates the field and label from the reply, and
 * posts the new id on the event bus.
 */
package com.solvilix.biz.misc.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.listen.R;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.TimeZone;


import org.apache.commons.lang.StringUtils;

import app.result2.StringResult;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import app.eventbus.EventBusPoster;

import checkin.CheckinRepository;

import app.timezone.TimeZoneWarningDialog;

import app.ui.widget.TimeZoneNormalizer;

import timezoneapi.TimeZoneApi;


public class TimeZoneSettingActivity extends BizActivity implements View.OnClickListener {

  /**
   * Zone id currently stored for the user: set from the launch extra, then replaced by the
   * server's reply after a successful update, and compared with the device zone to pick which
   * dialog to show.
   */
  private String timeZone;
  private TextView timeZoneLabel;
  private View otherSettingView;
  /**
   * Set once the warning sheet's modify callback fires; later taps in this activity instance then
   * skip the warning and go straight to the zone dialog.
   */
  private boolean tipDismissed = false;

  /**
   * The extra key must match the one read in onCreate.
   */
  public static Intent createIntent(Context context, String timeZone) {
    Intent intent = new Intent(context, TimeZoneSettingActivity.class);
    intent.putExtra("time_zone", timeZone);
    return intent;
  }

  /**
   * Compares the device's default zone id with the stored one as plain strings. Different ids give
   * a confirm/cancel dialog whose confirm calls updateTimeZone with the device id. Equal ids give
   * a single-button notice. Neither dialog is cancelable, so only a button closes it.
   */
  private void showTimeZoneDialog() {
    String id = TimeZone.getDefault().getID();
    if (!TextUtils.equals(id, timeZone)) {
      new AlertDialog.Builder(this)
          .setMessage(String.format("你当前所处时区为：%s，是否需要切换", TimeZoneNormalizer.normalize(id)))
          .setPositiveButton(
              "确认",
              new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  // id was read from the device when the dialog was built, not when the button is
                  // pressed.
                  updateTimeZone(id);
                  SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
              })
          .setNegativeButton(
              "取消",
              new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
              })
          .setCancelable(false)
          .show();
    } else {
      new AlertDialog.Builder(this)
          .setMessage(String.format("你当前所处时区为：%s，不需要修改哦", TimeZoneNormalizer.normalize(timeZone)))
          .setPositiveButton(
              "确认",
              new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
              })
          .setCancelable(false)
          .show();
    }
  }

  /**
   * The request runs on the io scheduler and delivers on the main thread. The subscription is
   * unbound at DESTROY, so callbacks do not reach the views after the activity is destroyed.
   */
  private void updateTimeZone(final String id) {
    showProgressDialog();
    TimeZoneApi.getInstance(this)
        .updateTimeZone(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(
            new SBRespHandler<com.solvilix.biz.common.model.TimeZone>() {
              @Override
              public void onSuccess(com.solvilix.biz.common.model.TimeZone userTimeZone) {
                // The label follows the zone the server returns, not the id that was requested.
                timeZone = userTimeZone.timezone;
                timeZoneLabel.setText(TimeZoneNormalizer.normalize(timeZone));
                // Subscribers on the event bus receive the new zone id wrapped in a StringResult.
                EventBusPoster.postEvent(new StringResult(userTimeZone.timezone));
                dismissProgressDialog();
              }

              @Override
              public void onFailure(RespException e) {
                // Shared error handling runs first; only errors it does not consume are shown as a
                // toast.
                if (!handleCommonException(e)) {
                  showToast(e.getMessage());
                }
              }
            });
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Only the other-setting view starts the flow; any other click is just tracked.
    if (v == otherSettingView) {
      showProgressDialog();
      ServiceRegistry.getInstance();
      CheckinRepository.getInstance(this)
          .fetchCheckinStatus()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(
              new SBRespHandler<CheckinStatus>() {
                @Override
                public void onSuccess(CheckinStatus result) {
                  dismissProgressDialog();
                  // The warning is skipped when it was already acknowledged or the status is
                  // exactly "HAVE_CHECKIN"; a null status counts as not checked in.
                  if (tipDismissed || StringUtils.equals(result.status, "HAVE_CHECKIN")) {
                    showTimeZoneDialog();
                  } else {
                    TimeZoneWarningDialog dialog = new TimeZoneWarningDialog();
                    dialog.setListener(
                        new TimeZoneWarningDialog.ModifyListener() {
                          @Override
                          public void onModify() {
                            tipDismissed = true;
                          }
                        });
                    // The sheet receives the stored zone, not the device zone.
                    dialog.setTimeZone(timeZone);
                    dialog.show(getSupportFragmentManager(), "bottomDialogFragment");
                  }
                }

                @Override
                public void onFailure(RespException e) {
                  dismissProgressDialog();
                  if (!handleCommonException(e)) {
                    showToast(e.getMessage());
                  }
                }
              });
    }
    // Tracking runs when the request starts, not when it completes.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_time_zone);
    // Null if the extra is missing; that null then flows into the label and the comparison in
    // showTimeZoneDialog.
    timeZone = getIntent().getStringExtra("time_zone");
    timeZoneLabel = findViewById(R.id.time_zone_label);
    timeZoneLabel.setText(TimeZoneNormalizer.normalize(timeZone));
    otherSettingView = findViewById(R.id.other_setting_time_zone);
    otherSettingView.setOnClickListener(this);
  }
}

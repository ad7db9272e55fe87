/*
 * Runs the daily check-in screen: on creation it starts a status request and a separate check-in
 * web URL request, then drives the screen from the server status. A checked-in status swaps a web
 * fragment into the panel and sets checkedIn. A not-yet status performs the check-in and then
 * re-enters the checked-in path through a synthesized status. Any other status opens an error web
 * page and closes the screen. The indicator wrapper shows loading and failure, and tapping its
 * failure state retries the status load; pressing back after a check-in opens today's detail page.
 */
package com.solvilix.biz.checkin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.gimp.CheckinWebUrl;
import com.solvilix.api.checkinv3.model.CheckinLog;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.biz.checkin.utils.CheckinWebUrlUtils;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

import app.checkin2.CheckinRepository;
import app.result2.BaseResult;
import app.checkin.ids.LayoutIds;
import app.checkin.ids.ViewIds;
import app.checkin.CheckinWebFragment;
import checkinv3.CheckinV3Repository;
import app.eventbus.EventBusPoster;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import com.solvilix.bay.lib.core.ServiceRegistry;

/**
 * 打卡页面
 */
public class CheckinActivity extends BizActivity {

    /**
     * Used only in onCreate to produce todayDate, which onBackPressed passes to the detail intent.
     */
    private SimpleDateFormat dateFormat;
    private String todayDate;

    private IndicatorWrapper indicatorWrapper;
    private String from;
    private String calendarUrl;

    /**
     * Set only when the checked-in branch of handleStatus runs; it decides whether back also opens
     * the detail page.
     */
    private boolean checkedIn;

    /**
     * Each factory sets one of the two extras, so onCreate reads the other as null, and both
     * values are passed on to the web fragment.
     */
    public static Intent newIntentFrom(Context context, String from) {
        Intent intent = new Intent(context, CheckinActivity.class);
        intent.putExtra("intent_key_from", from);
        return intent;
    }

    public static Intent newCalendarIntent(Context context, String calendarUrl) {
        Intent intent = new Intent(context, CheckinActivity.class);
        intent.putExtra("intent_key_calendar_url", calendarUrl);
        return intent;
    }

    private void loadCheckinStatus() {
        showLoading();
        // Bound to DESTROY so the subscription is dropped with the activity; on failure the
        // indicator switches to its failure state, whose tap handler calls this method again.
        CheckinV3Repository.getInstance(this)
          .getCheckinStatus()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new SBRespHandler<CheckinStatus>() {
              @Override
              public void onSuccess(CheckinStatus status) {
                  handleStatus(status);
                  hideLoading();
              }

              @Override
              public void onFailure(RespException error) {
                  hideLoadingOnFailure();
                  if (!handleCommonException(error)) {
                      showToast(error.getMessage());
                  }
              }
          });
    }

    private void checkIn() {
        showProgressDialog();
        CheckinV3Repository.getInstance(this)
          .getCheckinStatus()
          .flatMap(new Func1<CheckinStatus, Observable<CheckinLog>>() {
              @Override
              public Observable<CheckinLog> call(CheckinStatus status) {
                  if (TextUtils.equals(status.status, "HAVE_CHECKIN")) {
                      return CheckinV3Repository.getInstance(CheckinActivity.this).getCheckinLog();
                  } else {
                      return CheckinV3Repository.getInstance(CheckinActivity.this).checkin(CheckinActivity.this);
                  }
              }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new SBRespHandler<CheckinLog>() {
              @Override
              public void onSuccess(CheckinLog log) {
                  dismissProgressDialog();
                  // Success is turned into a local checked-in status, so the web fragment appears
                  // without another status request, and a BaseResult event is posted for other
                  // subscribers.
                  markCheckedIn();
                  EventBusPoster.postEvent(new BaseResult());
              }

              @Override
              public void onFailure(RespException error) {
                  dismissProgressDialog();
                  if (!handleCommonException(error)) {
                      showToast(error.getMessage());
                  }
                  hideLoadingOnFailure();
              }
          });
    }

    private void openCheckinWeb() {
        CheckinRepository.getInstance(this)
                .fetchCheckinUrl()
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CheckinWebUrl>() {
                    @Override
                    public void onSuccess(CheckinWebUrl data) {
                        CheckinWebUrlUtils.handleUrl(CheckinActivity.this, data.url);
                    }
                });
    }

    private void handleStatus(CheckinStatus status) {
        // Callbacks can arrive while the activity is finishing, so no UI or fragment work is done
        // then.
        if (isFinishing()) {
            return;
        }
        if (StringUtils.equals(status.status, "HAVE_CHECKIN")) {

            //标题栏设置为透明
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                // A fully transparent color lets the web fragment show through the bar, and the
                // title is hidden as well.
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            }

            CheckinWebFragment fragment = CheckinWebFragment.newInstance(from, calendarUrl);
            checkedIn = true;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction;
            // Committing after state has been saved throws IllegalStateException, so the swap is
            // skipped in that case while checkedIn stays set.
            if (fragment != null && !manager.isStateSaved()) {
                transaction = manager.beginTransaction();
                transaction.setTransition(0);
                transaction.replace(ViewIds.panel, fragment);
                transaction.commit();
            }
        } else if (StringUtils.equals(status.status, "NOT_YET_CHECKIN")) {
            checkIn();
        } else {
            // Any status other than the two known values, including null, ends the flow on an
            // error page.
            openOopsPage();
            finish();
        }
    }

    private void openOopsPage() {
        startActivity(new WebIntentBuilder(this)
                .setUrl("https://web.checkin-app.example/opp/checkin/oops")
                .setListener(DefaultWebViewListener.class)
                .build());
    }

    public void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    public void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    /**
     * Despite the name, the indicator is not hidden but switched to its failure state, which is
     * what makes the retry tap available.
     */
    public void hideLoadingOnFailure() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * Reuses handleStatus instead of duplicating the fragment setup, so the server path and the
     * local success path share one branch.
     */
    public void markCheckedIn() {
        CheckinStatus status = new CheckinStatus();
        status.status = "HAVE_CHECKIN";
        handleStatus(status);
    }

    @Override
    public void onBackPressed() {
        if (checkedIn) {
            startActivity(ServiceRegistry.getInstance()
                    .getService(CheckinService.class)
                    .newDetailIntent(this, todayDate, "完成学习页面"));
        }
        finish();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_checkin_activity_checkin);
        from = getIntent().getStringExtra("intent_key_from");
        calendarUrl = getIntent().getStringExtra("intent_key_calendar_url");
        // Locale.US keeps the digits and separators fixed regardless of the device locale, giving
        // a yyyy-MM-dd string for the detail page.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        todayDate = dateFormat.format(new Date(System.currentTimeMillis()));

        indicatorWrapper = findViewById(ViewIds.indicator_wrapper);
        // The listener is set before the first load, since a failed load shows the failure state
        // that this retry depends on.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadCheckinStatus();
            }
        });
        loadCheckinStatus();
        // Runs alongside the status load; its URL result goes straight to CheckinWebUrlUtils,
        // independent of the status.
        openCheckinWeb();
    }
}

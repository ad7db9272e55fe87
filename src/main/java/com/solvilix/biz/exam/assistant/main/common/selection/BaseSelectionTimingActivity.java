/*
 * Base screen for a timed multiple-choice exam. It reads the time limit and ExamMetadata from the
 * launching intent and asks the subclass for a status observable; only after that call succeeds
 * does it start a one-second timer that counts elapsed time up from 00:00. The timer shows a
 * ten-minute warning dialog once and calls the subclass's onTimeUp after countdown ticks. The
 * finish button and the back key cancel the timer first, so the timer's own completion does not
 * call onTimeUp again.
 */
package com.solvilix.biz.exam.assistant.main.common.selection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.error.ErrorHandler;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.cview.DialogHelper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.ExamRefreshEvent;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择题计时页面基类
 */
public abstract class BaseSelectionTimingActivity extends BizActivity {

    protected TextView timerView;
    protected ImageView coverImage;
    protected IndicatorWrapper indicatorWrapper;
    protected ExamMetadata examMetadata;

    private Subscription timerSubscription;
    /**
     * Starts true so no warning can fire before a timer exists. The timer's onStart sets it to
     * false, and onNext sets it back to true after the one warning.
     */
    private boolean warningShown = true;

    /**
     * Number of one-second ticks the timer runs, from the "countdown" extra; it is 0 when that
     * extra is missing.
     */
    private int countdown;
    /**
     * Index of the latest tick, readable by subclasses. It stays 0 until the first tick and
     * reaches countdown - 1 on the last one.
     */
    protected long elapsedSeconds = 0;

    /**
     * Called once from onCreate with coverImage.
     */
    protected abstract void loadCover(ImageView imageView);

    /**
     * Subscribed on each load, including every retry. The emitted Boolean is not inspected, so any
     * successful emission starts the timer.
     */
    protected abstract Observable<Boolean> createStatusObservable();


    /**
     * 计时结束
     */
    protected abstract void onTimeUp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen plus keep-screen-on stops the display from sleeping while the exam timer
        // runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.biz_exam_activity_selection_timing);

        Intent intent = getIntent();
        // With the default 0, take(0) ends the timer without a tick, so onTimeUp follows right
        // after a successful status load.
        this.countdown = intent.getIntExtra("countdown", 0);
        this.examMetadata = Model.fromJson(intent.getStringExtra("metadata"),
                ExamMetadata.class);
        this.timerView = (TextView) findViewById(R.id.exam_test_timer);
        this.coverImage = (ImageView) findViewById(R.id.exam_test_cover);
        this.indicatorWrapper = (IndicatorWrapper) findViewById(R.id.exam_test_indicator_wrapper);
        ((Button) findViewById(R.id.exam_test_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancelling first stops the timer's completion from calling onTimeUp a second
                // time.
                BaseSelectionTimingActivity.this.cancelCountdown();
                BaseSelectionTimingActivity.this.onTimeUp();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadCover(coverImage);
        // A retry from the failure indicator reruns the whole status load, including the timer
        // start on success.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadSubmitStatus();
            }
        });
        loadSubmitStatus();
    }

    private void loadSubmitStatus() {
        indicatorWrapper.showIndicator();
        // Work runs on the io scheduler and results return on the main thread. The subscription
        // ends at DESTROY, so no callback reaches the views after the activity is gone.
        this.createStatusObservable().
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new SBRespHandler<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        indicatorWrapper.hideIndicator();
                        // Posts ExamRefreshEvent and then starts the timer, so within this class
                        // the timer starts only after the status call has succeeded.
                        EventBusUtils.post(new ExamRefreshEvent());
                        startCountdown();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        indicatorWrapper.showFailureIndicator();
                        ErrorHandler.handle(error);
                    }
                });
    }

    /**
     * Emits 0, 1, 2 and so on, one second apart, starting at once; take(countdown) stops after
     * countdown values. With countdown 3600 the ticks are 0 to 3599, and onCompleted follows the
     * last one. The subscription is kept for cancelCountdown and also ends at DESTROY.
     */
    public void startCountdown() {
        // 开始倒计时
        this.timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).
                take(countdown).
                observeOn(AndroidSchedulers.mainThread()).
                compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new Subscriber<Long>() {
                    @Override
                    public void onStart() {
                        warningShown = false;
                    }

                    @Override
                    public void onCompleted() {
                        // Reached only when every tick has run. An unsubscribed timer does not
                        // complete, so cancelCountdown suppresses this call.
                        BaseSelectionTimingActivity.this.onTimeUp();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long n) {
                        elapsedSeconds = n;
                        // Remaining time is countdown - n. With countdown 3600 this first holds at
                        // n = 3000, so the warning shows once when the display reads "50:00". A
                        // limit of 600 seconds or less warns on the first tick.
                        if ((BaseSelectionTimingActivity.this.countdown - n <= 10 * 60) && !warningShown) {
                            showTimeWarning();
                            warningShown = true;
                        }
                        // Shows elapsed time, not remaining time: n = 125 gives "02:05". Minutes
                        // are not capped, so n = 6000 gives "100:00".
                        timerView.setText(String.format(Locale.US, "%02d:%02d",
                                n / 60, n % 60));
                    }
                });
    }

    /**
     * Does nothing before the timer exists or after it has ended.
     */
    protected void cancelCountdown() {
        if (this.timerSubscription != null && !this.timerSubscription.isUnsubscribed()) {
            this.timerSubscription.unsubscribe();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the timer before leaving, so onTimeUp is not reached after the user backs out.
        cancelCountdown();
        super.onBackPressed();
    }

    /**
     * A reminder only: the single button dismisses the dialog, and the timer keeps running.
     */
    protected void showTimeWarning() {
        DialogHelper.newBuilder(this).setMessage("距离考试结束还有10分钟哦～").
                setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * Writes the two extras under the keys onCreate reads; the metadata travels as JSON text.
     */
    protected static Intent createIntent(Context context, Class<?> clazz, ExamMetadata metadata,
                                         int countdown) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("metadata", Model.toJson(metadata));
        intent.putExtra("countdown", countdown);
        return intent;
    }
}

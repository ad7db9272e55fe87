/*
 * Base timed screen for a writing exam. onCreate reads WritingExamMetadata, takes its countdown as
 * the limit and starts a one-second timer at once. The timer shows elapsed time as mm:ss, raises a
 * ten-minute warning once (with a tip sound if the metadata names one) and calls the subclass's
 * onTimeUp after countdown ticks. The finish button cancels the timer before calling onTimeUp
 * itself. onDestroy also cancels it, because this subscription is not tied to the activity
 * lifecycle.
 */
package com.solvilix.biz.exam.assistant.main.common.writing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioFileSource;
import com.solvilix.biz.exam.assistant.common.media.audio.AudioPlayerManager;
import com.solvilix.biz.exam.assistant.common.media.download.AudioFileManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 写作考试计时基类
 */
public abstract class BaseWritingTimingActivity extends BizActivity {

    protected TextView timerView;
    protected ImageView coverImage;
    protected WritingExamMetadata examMetadata;

    /**
     * The only handle for stopping the timer, since the chain has no lifecycle binding.
     */
    private Subscription timerSubscription;
    private int countdown;
    /**
     * Reset to false in the timer's onStart and set to true after the one warning, so the warning
     * is not repeated.
     */
    private boolean warningShown;

    protected abstract void onTimeUp();

    protected abstract void loadCover(ImageView imageView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.biz_exam_activity_base_writing_timing);

        Intent intent = getIntent();

        this.examMetadata = Model.fromJson(intent.getStringExtra("exam_meta"),
                WritingExamMetadata.class);
        // The limit comes from the metadata. A value of 0 makes take(0) complete without a tick,
        // so onTimeUp runs as soon as the main thread delivers the completion.
        this.countdown = examMetadata.countdown;
        this.timerView = (TextView) findViewById(R.id.exam_timer);
        this.coverImage = (ImageView) findViewById(R.id.exam_cover);
        ((Button) findViewById(R.id.exam_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancelling first stops the timer's completion from calling onTimeUp a second
                // time.
                BaseWritingTimingActivity.this.cancelCountdown();
                BaseWritingTimingActivity.this.onTimeUp();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadCover(coverImage);
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        // Without this, the interval would keep ticking after the screen is gone and would still
        // update timerView and call onTimeUp.
        cancelCountdown();
        super.onDestroy();
    }

    /**
     * Ticks n = 0, 1, and so on up to countdown - 1, one second apart, starting now. After the
     * last tick, onCompleted calls onTimeUp.
     */
    public void startCountdown() {
        // 开始倒计时
        this.timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).
                take(countdown).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Long>() {

                    @Override
                    public void onStart() {
                        warningShown = false;
                    }

                    @Override
                    public void onCompleted() {
                        BaseWritingTimingActivity.this.onTimeUp();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long n) {
                        // With countdown 1800 the warning comes at n = 1200, when the display
                        // reads "20:00". A limit of 600 seconds or less warns on the first tick.
                        if ((BaseWritingTimingActivity.this.countdown - n <= 10 * 60) && !warningShown) {
                            showTimeWarning();
                            warningShown = true;
                        }
                        // Counts up: n = 59 shows "00:59" and n = 60 shows "01:00".
                        timerView.setText(String.format(Locale.US, "%02d:%02d",
                                n / 60, n % 60));
                    }
                });
    }

    protected void cancelCountdown() {
        if (this.timerSubscription != null && !this.timerSubscription.isUnsubscribed()) {
            this.timerSubscription.unsubscribe();
        }
    }

    /**
     * The dialog button only dismisses the dialog, and the timer keeps running.
     */
    private void showTimeWarning() {
        com.solvilix.biz.common.cview.DialogHelper.newBuilder(this).
                setMessage("距离考试结束还有10分钟哦～").
                setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();

        // The tip sound plays only when tipAudioKey is non-empty. Its file is found through
        // AudioFileManager by bookId and tipAudioKey.
        if (!TextUtils.isEmpty(examMetadata.tipAudioKey)) {
            AudioPlayerManager.getInstance().getPlayer().
                    play(new AudioFileSource(AudioFileManager
                            .getFile(examMetadata.bookId, examMetadata.tipAudioKey).getAbsolutePath()),
                            0, 0, null);
        }
    }

    /**
     * The countdown travels inside the metadata JSON, not as a separate extra.
     */
    protected static Intent createIntent(Context context, Class clazz,
                                         WritingExamMetadata metadata) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("exam_meta", Model.toJson(metadata));
        return intent;
    }
}

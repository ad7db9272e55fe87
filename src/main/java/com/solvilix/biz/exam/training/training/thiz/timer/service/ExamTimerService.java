/*
 * Runs an exam countdown inside a bound service and reports its events to one client listener.
 * startTiming creates a CountdownTimer on first use, then sets the elapsed and total seconds and
 * schedules it. The timer's events are relayed to the TimerListener given through setListener.
 * stopTiming reports the elapsed seconds through onCountdownSet and then discards the timer, so
 * the next startTiming builds a new one. pauseTiming and stopTiming use the timer without a null
 * check, so they need a prior startTiming.
 */
package com.solvilix.biz.exam.training.training.thiz.timer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.player.CountdownTimer;

public class ExamTimerService extends Service {
    /**
     * Extra key under which newIntent stores the countdown value.
     */
    public static final String KEY_COUNT_DOWN = "key_count_down";

    public static Intent newIntent(Context context, int countDown) {
        Intent intent = new Intent(context, ExamTimerService.class);
        intent.putExtra(KEY_COUNT_DOWN, countDown);
        return intent;
    }

    private TimerBinder binder = new TimerBinder();

    public interface TimerListener {

        void onTick(int seconds);

        void onFinish();

        void onPause();

        void onResume();

        void onCountdownSet(int seconds);
    }

    private CountdownTimer timer;
    /**
     * The relays inside startTiming read this field at each event, so a listener set after the
     * timer exists still receives events; onDestroy clears it.
     */
    private TimerListener listener;

    public class TimerBinder extends Binder {
        public ExamTimerService getService() {
            return ExamTimerService.this;
        }
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    /**
     * The timer is created when none is held (first call, or after stopTiming); later calls only
     * update elapsed and duration and schedule again, keeping the first listener.
     */
    public void startTiming(int durationSeconds, int elapsedSeconds) {
        if (timer == null) {
            // Built with the duration of the first call; later calls change duration and elapsed
            // through the setters below instead of rebuilding the timer.
            timer = new CountdownTimer(durationSeconds, 600, new CountdownTimer.TimerListener() {
                @Override
                public void onTick(int seconds) {
                    if (listener != null) {
                        listener.onTick(seconds);
                    }
                }

                @Override
                public void onWarning() {
                }

                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }

                @Override
                public void onPause() {
                    if (listener != null) {
                        listener.onPause();
                    }
                }

                @Override
                public void onResume() {
                    if (listener != null) {
                        listener.onResume();
                    }
                }
            });
        }

        // Elapsed and duration are both set before scheduleTick, so the tick that is scheduled
        // uses the values of this call.
        timer.setElapsedSeconds(elapsedSeconds);
        timer.setDurationSeconds(durationSeconds);
        timer.scheduleTick();
    }

    /**
     * The elapsed count is read before reset, so the listener gets the value of the run that is
     * ending; setting timer to null makes the next startTiming create a new timer.
     */
    public void stopTiming() {
        if (listener != null) {
            listener.onCountdownSet(timer.getElapsedSeconds());
        }
        timer.reset();
        timer = null;
    }

    /**
     * Pause and resume share this one toggle; the timer's own onPause and onResume are relayed to
     * the listener.
     */
    public void pauseTiming() {
        timer.togglePause();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Resets any running timer and drops the listener, so relays that fire afterwards find it
        // null and send nothing.
        if (timer != null) {
            timer.reset();
        }
        listener = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

}

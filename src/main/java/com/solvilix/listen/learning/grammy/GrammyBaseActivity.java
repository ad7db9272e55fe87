package com.solvilix.listen.learning.grammy;

import android.os.Bundle;

import com.solvilix.listen.common.ListenActivity;

public class GrammyBaseActivity extends ListenActivity {

    /**
     * Static, so the total carries across instances of every subclass until reset or restored.
     */
    protected static long learnDurationMs;//累计学习时长
    private long startTimeMs = 0;//学习开始时间

    //累加学习时间
    private void updateDuration(){
        // Adds the time since the last onStart or update, then moves the start time forward, so
        // a read while visible and a later stop each count only their own span.
        long nowMs = System.currentTimeMillis();
        learnDurationMs += nowMs - startTimeMs;
        startTimeMs = nowMs;
        log("durationMs:" + learnDurationMs);
    }

    //获取累计学习时长（秒）
    protected int getDurationSeconds(){
        updateDuration();
        // Whole seconds, truncated: 2999 ms gives 2.
        return (int) (learnDurationMs / 1000);
    }

    //onStart时是否重置时长
    protected boolean shouldResetDuration(){
        // Subclasses return true to start a fresh total on each onStart.
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring overwrites the static total with the saved value.
            learnDurationMs = savedInstanceState.getLong("extra_learn_duration");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("extra_learn_duration", learnDurationMs);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (shouldResetDuration()) {
            learnDurationMs = 0;
        }
        // The clock restarts on every onStart, so stopped time is never counted.
        startTimeMs = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        updateDuration();
        super.onStop();
    }
}

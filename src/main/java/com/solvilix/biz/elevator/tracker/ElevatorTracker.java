/*
 * Sends training analytics events, each as an event name plus one comma-joined value string built
 * from its arguments, and measures elapsed training time.
 */
package com.solvilix.biz.elevator.tracker;

import android.content.Context;
import android.os.SystemClock;

import com.solvilix.listen.analytics.EventTracker;

import java.util.Locale;

/**
 * 阶梯训练的埋点: 事件名加上训练 (或部分、题目) 与题型
 */
public class ElevatorTracker {

    /**
     * Joins the values with commas in argument order, for example "p1" and 2 become "p1,2"; a null
     * value is appended as "null".
     */
    private static void track(String event, Object... values) {
        StringBuilder value = new StringBuilder();
        for (Object v : values) {
            value.append(value.length() == 0 ? "" : ",").append(v);
        }
        // A call with no values logs an empty string.
        EventTracker.log(event, value.toString());
    }

    public static void trackAddVocabulary(Context context, String sourceTag) {
        track("ElevatorAddVocabulary", sourceTag);
    }

    public static void trackPlaySpeed(Context context, String taskId, String speed) {
        track("ElevatorPlaySpeed", taskId, speed);
    }

    public static void trackOpenStage(Context context, String trainingId, int taskType) {
        track("ElevatorOpenStage", trainingId, taskType);
    }

    public static void trackOpenMistakes(Context context, String trainingId, int taskType) {
        track("ElevatorOpenMistakes", trainingId, taskType);
    }

    public static void trackOpenKnowledge(Context context, String trainingId, int taskType) {
        track("ElevatorOpenKnowledge", trainingId, taskType);
    }

    public static void trackTrainAgain(Context context, String trainingId, int taskType) {
        track("ElevatorTrainAgain", trainingId, taskType);
    }

    public static void trackSaveAndExit(Context context, String trainingId) {
        track("ElevatorSaveAndExit", trainingId);
    }

    public static void trackGotoStage(Context context, String trainingId, int taskType) {
        track("ElevatorFinishGotoStage", trainingId, taskType);
    }

    public static void trackGotoMistake(Context context, String trainingId, int taskType) {
        track("ElevatorFinishGotoMistake", trainingId, taskType);
    }

    public static void trackAnswer(Context context, String projectId, String sectionId, String questionId,
                                   String answer, boolean isCorrect, float score) {
        // Locale.US keeps a dot as the decimal mark on every device, so a score of 1f becomes
        // "1.0" and the full value reads like "p,s,q,c,true,1.0".
        track("ElevatorAnswer", projectId, sectionId, questionId, answer, isCorrect,
                String.format(Locale.US, "%.1f", score));
    }

    public static void trackProgress(Context context, String projectId, int currentIndex) {
        track("ElevatorProgress", projectId, currentIndex);
    }

    public static void trackSlideOut(Context context, String partId) {
        track("ElevatorSlideOut", partId);
    }

    public static void trackSlideBack(Context context, String partId) {
        track("ElevatorSlideBack", partId);
    }

    public static void trackQuestionShown(Context context, String partId, String questionId) {
        track("ElevatorQuestionShown", partId, questionId);
    }

    public static void trackCommentsOpened(Context context, String partId, String questionId) {
        track("ElevatorCommentsOpened", partId, questionId);
    }

    /**
     * 训练用时: start 起算, 毫秒
     */
    public static class ElevatorTimer {

        /**
         * Stays 0 until start is called; a later start resets it.
         */
        private long startedAt;

        public ElevatorTimer(Context context) {
        }

        public void start() {
            // elapsedRealtime counts from boot, including sleep, so changing the wall clock does
            // not affect the measurement.
            startedAt = SystemClock.elapsedRealtime();
        }

        public long getElapsedTime() {
            // Returns 0 before start; otherwise the milliseconds since start, for example 90000
            // after a minute and a half.
            return startedAt == 0 ? 0 : SystemClock.elapsedRealtime() - startedAt;
        }
    }
}

/*
 * Shows a score at once, then counts it up to the score plus the amount just acquired with the
 * one-second number animation.
 */
package com.solvilix.biz.elevator.utils;

import android.widget.TextView;

import com.solvilix.biz.elevator.util.ScoreAnimator;

/**
 * 训练总积分: 从原有积分数到加上本次所得
 */
public class ScoreTextFormatter {

    public static void setScore(TextView scoreText, int score, int acquired) {
        scoreText.setText(String.valueOf(score));
        ScoreAnimator.animateNumber(scoreText, score, score + acquired);
    }
}

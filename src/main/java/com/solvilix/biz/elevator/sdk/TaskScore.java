/*
 * Holds three int results: the total score, the acquired score and the star count.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

/**
 * task result
 */
@Keep
public class TaskScore {

    public int totalScore;
    public int acquiredScore;
    public int stars;

}

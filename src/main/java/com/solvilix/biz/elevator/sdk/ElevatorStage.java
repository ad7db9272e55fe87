/*
 * Plain holder for a single int count, which is zero unless assigned.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

@Keep
public class ElevatorStage {
    public int stages;
}

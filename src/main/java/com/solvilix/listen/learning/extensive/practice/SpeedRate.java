/*
 * Enumerates playback speed options as float multipliers, with 1.0 as normal speed.
 */
package com.solvilix.listen.learning.extensive.practice;

public enum SpeedRate {
    SPEED50(0.5f),
    SPEED80(0.8f),
    SPEED100(1.f),
    SPEED120(1.2f),
    SPEED150(1.5f);

    public float rate;

    SpeedRate(float rate) {
        this.rate = rate;
    }
}

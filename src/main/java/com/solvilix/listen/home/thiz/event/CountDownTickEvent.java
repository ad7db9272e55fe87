/*
 * Carries remaining countdown milliseconds and a finished flag as a bus event.
 */
package com.solvilix.listen.home.thiz.event;

import eventbus.BaseEvent;

import androidx.annotation.Keep;

@Keep
public class CountDownTickEvent extends BaseEvent {

    public long millisUntilFinished;
    public boolean finished;
}

/*
 * Data-free bus event; its type alone is the whole message.
 */
package com.solvilix.listen.home.thiz.event;

import eventbus.BaseEvent;

import androidx.annotation.Keep;

@Keep
public class ForceStopEvent extends BaseEvent {
}

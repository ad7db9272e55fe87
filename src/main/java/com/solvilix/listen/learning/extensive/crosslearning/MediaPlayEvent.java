/*
 * Empty event type whose class alone identifies it; @Keep keeps it through code shrinking.
 */
package com.solvilix.listen.learning.extensive.crosslearning;

import androidx.annotation.Keep;

import eventbus.BaseEvent;

@Keep
public class MediaPlayEvent extends BaseEvent {
}

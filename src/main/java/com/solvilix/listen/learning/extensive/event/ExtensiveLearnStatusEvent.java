/*
 * Carries two durations in seconds for a learning status update.
 */
package com.solvilix.listen.learning.extensive.event;

import androidx.annotation.Keep;

/**
 * desc   : 学习状态事件
 */
@Keep
public class ExtensiveLearnStatusEvent {

    public long durationSec;
    public long taskDurationSec;
}

/*
 * Empty marker event; unlike the others here it does not extend BaseEvent.
 */
package com.solvilix.listen.home.thiz.event;

import androidx.annotation.Keep;

@Keep
public class SyncEvent {
}

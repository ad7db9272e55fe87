package com.solvilix.listen.misc.event;

/**
 * Posted when the user's test level (the listen level) was saved.
 */
public class TestModeChangedEvent {
}

package events;

import eventbus.BaseEvent;

/**
 * Posted when the user starts a lesson's listening practice from the lesson page.
 */
public class PracticeStartEvent extends BaseEvent {
}

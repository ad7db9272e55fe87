package com.solvilix.listen.learning.event;

/**
 * Posted when the user's review level changed: the review service fetches the level's settings
 * again.
 */
public class ReviewLevelChangedEvent {
}

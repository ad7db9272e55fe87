package com.solvilix.model;

/**
 * The base that the community module's events (com.solvilix.community.event) extend; they are
 * posted on the event bus as they are, so it holds nothing.
 */
public class Event {
}

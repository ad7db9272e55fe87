package com.solvilix.biz.misc.event;

/**
 * Posted when a flow is done: the pages of the flow that receive it close (e.g. the create-group
 * entrance once a group is created). It carries nothing.
 */
public class FinishPageEvent {
}

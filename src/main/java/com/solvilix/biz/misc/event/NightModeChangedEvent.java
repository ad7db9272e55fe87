package com.solvilix.biz.misc.event;

/**
 * The night mode was switched on or off.
 */
public class NightModeChangedEvent {

    public boolean nightMode;
}

/*
 * Empty marker event posted when the warning dialog's check-in button is tapped.
 */
package app.timezone;

import eventbus.BaseEvent;

public class TimeZoneWarningEvent extends BaseEvent {
}

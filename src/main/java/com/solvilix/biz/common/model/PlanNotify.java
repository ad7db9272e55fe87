/*
 * Holds an event string; isValid reports true only after setEvent has been called, even if it was
 * called with null.
 */
package com.solvilix.biz.common.model;

public class PlanNotify
{
	private boolean isValid;

	private String event;

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
		this.isValid = true;
	}
	
	public boolean isValid() {
		return isValid;
	}
}

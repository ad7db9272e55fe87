/*
 * Holds the start and end strings of the feedback office hours.
 */
package com.solvilix.api.feedback.model;

import com.solvilix.base.http.Model;

public class FeedbackWorkTime extends Model{

	public String start;
    public String end;

}

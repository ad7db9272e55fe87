/*
 * One page of checkin logs with its page number and items per page.
 */
package com.solvilix.api.checkinv3.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class CheckinLogPage extends Model {
    public List<CheckinLog> objects;
    public int page;
    public int ipp;
}

/*
 * Holds a time zone name and its UTC offset as strings.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class TimeZone extends Model {
    public String timezone;
    public String utcOffset;
}

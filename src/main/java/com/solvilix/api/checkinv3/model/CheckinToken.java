/*
 * Holds the token string returned by the checkin token endpoint.
 */
package com.solvilix.api.checkinv3.model;

import com.solvilix.base.http.Model;

public class CheckinToken extends Model {
    public String token;
}

/*
 * Wraps a single session token string in a Model.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * Session Token
 */
public class SessionToken extends Model {
    public String token;
}

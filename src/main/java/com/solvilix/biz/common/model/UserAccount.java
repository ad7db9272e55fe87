package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * Simple user account class
 */
public class UserAccount extends Model {
    /**
     * Account balance as a plain int.
     */
    public int balance;
}

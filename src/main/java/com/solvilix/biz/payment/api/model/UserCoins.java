package com.solvilix.biz.payment.api.model;

import com.solvilix.base.http.Model;

/**
 * The user's coins account.
 */
public class UserCoins extends Model {

    public int balance;
}

/*
 * Response model that holds a single token string.
 */
package com.solvilix.api.account.model;

import com.solvilix.base.http.Model;

public class AccountToken extends Model {

    public String token;

}

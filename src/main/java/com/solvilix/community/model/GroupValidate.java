/*
 * Wraps a single validate flag, false unless assigned.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class GroupValidate extends Model {
    public boolean validate;
}

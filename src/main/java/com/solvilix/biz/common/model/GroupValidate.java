/*
 * Holds a single boolean result named validate.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class GroupValidate extends Model {
    public boolean validate;
}

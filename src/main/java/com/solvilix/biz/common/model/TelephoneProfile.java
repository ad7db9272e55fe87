/*
 * Holds whether a mobile number is bound, and that number.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class TelephoneProfile extends Model {
    public boolean isBound;
    public String mobile;
}

/*
 * An email address with flags for whether it is bound and verified.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class EmailProfile extends Model {
    public String email;
    public boolean isBound;
    public boolean isVerified;
}

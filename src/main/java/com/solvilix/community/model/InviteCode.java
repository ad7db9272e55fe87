/*
 * Holds an invite code with its id, referrerId, referral URL and a refCount string.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class InviteCode extends Model {
    public String code;
    public long id;
    public long referrerId;
    public String refCount;
    public String referralUrl;
}

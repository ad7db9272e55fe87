/*
 * Holds one invite code, with its referral count, referrer id, referral URL and record id.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class InviteCode extends Model {

    public String code;
    public String ref_count;
    public long referrer_id;
    public String referral_url;
    public long id;

}

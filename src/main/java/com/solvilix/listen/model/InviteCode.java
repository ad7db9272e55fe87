/*
 * Holds an invite code with its id, referrer id, referral URL and referral count.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class InviteCode extends Model {
    public String code;
    public long id;
    public long referrer_id;
    public String referral_url;
    public String ref_count;
}

/*
 * Carries one blocked_id value; @Keep stops code shrinking from renaming or removing the class.
 */
package com.solvilix.biz.account.user.http.people.model;

import androidx.annotation.Keep;

@Keep
public class BlackInsert {
    public String blocked_id;

    public BlackInsert(String blocked_id) {
        this.blocked_id = blocked_id;
    }
}

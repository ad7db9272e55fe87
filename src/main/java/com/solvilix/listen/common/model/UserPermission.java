/*
 * Speech permission flags plus a message text.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class UserPermission {
    public boolean ugcPermission;
    public boolean boundPhone;
    public String msg = "";

    /**
     * 是否禁止发言
     */
    public boolean isForbidden() {
        // Either flag being false forbids speech. For example, ugcPermission true and boundPhone
        // false gives true.
        return !ugcPermission || !boundPhone;
    }

}

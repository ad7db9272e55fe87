/*
 * Single validate flag returned by TeamApi.checkGroupPrivateCode for a code.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

@Keep
public class GroupValidate {
    public boolean validate;
}

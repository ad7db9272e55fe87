/*
 * Holds a source-retained annotation type, EnumType, nested in ProfileSex.
 */
package com.solvilix.biz.account.user.profile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 性别枚举
 */
public class ProfileSex {

    @Retention(RetentionPolicy.SOURCE)
    public @interface EnumType{}
}

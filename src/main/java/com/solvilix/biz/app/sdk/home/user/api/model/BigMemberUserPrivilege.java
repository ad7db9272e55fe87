package com.solvilix.biz.app.sdk.home.user.api.model;

import androidx.annotation.Keep;

/**
 * 大会员特权: the profile header only needs to know the request succeeded.
 */
@Keep
public class BigMemberUserPrivilege {
}

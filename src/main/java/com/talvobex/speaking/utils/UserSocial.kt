/*
 * Returns true when no entry in the user's socials has the provider name "phone", including when
 * socials is empty.
 */
package com.talvobex.speaking.utils

import android.text.TextUtils
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail

fun UserDetail.isPhoneUnbound(): Boolean {
    socials.forEach {
        if (TextUtils.equals(it.providerName, "phone")) {
            return false
        }
    }
    return true
}

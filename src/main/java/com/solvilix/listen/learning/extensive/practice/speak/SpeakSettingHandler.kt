/*
 * Receives the response to a request for the user's speaking settings; its start, success and
 * failure callbacks take no action.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.listen.common.model.SpeakUserSetting

class SpeakSettingHandler : SBRespHandler<SpeakUserSetting>() {
    override fun onStart() {
    }

    override fun onSuccess(data: SpeakUserSetting?) {
    }

    override fun onFailure(error: RespException?) {
    }
}

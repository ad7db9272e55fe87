/*
 * Sends the launching intent's data URI to DeepLinkRouter and closes the activity when there is no
 * URI or the router declines it.
 */
package com.solvilix.listen.external

import android.os.Bundle
import app.deeplink.DeepLinkRouter
import com.solvilix.biz.common.BizActivity

class DeepLinkHandlerActivity: BizActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.also {
            if (!DeepLinkRouter.route(this, it)) {
                close()
            }
        } ?: close()
    }
}

/*
 * Subclasses BackAudioService for listening without overriding anything, and adds a factory for an
 * Intent aimed at this service.
 */
package com.solvilix.biz.homework.listen.service

import android.content.Context
import android.content.Intent
import com.solvilix.biz.base.media.audio.proxy.BackAudioService

class ListeningAudioService : BackAudioService() {

    companion object {

        /**
         * Returns an explicit Intent naming only this class, with no action or extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ListeningAudioService::class.java)
        }
    }
}

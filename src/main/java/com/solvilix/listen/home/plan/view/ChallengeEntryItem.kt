/*
 * Binds the challenge header: can chooses which one of the challenge and empty containers is
 * visible. The listen and speak sentence counts are filled in either way and show 0 when no value
 * is available.
 */
package com.solvilix.listen.home.plan.view

import android.view.View
import android.widget.TextView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.misc.cview.ViewHelper

/**
 * Header card with the sentences listened to and spoken; a user who cannot take part sees the
 * empty card instead.
 */
class ChallengeEntryItem(rootView: View) : ViewHelper(rootView) {
    private val challengeView: View = rootView.findViewById(R.id.container_challenge)
    private val emptyView: View = rootView.findViewById(R.id.container_empty)
    private val listenCountView: TextView = rootView.findViewById(R.id.tv_listen_count)
    private val speakCountView: TextView = rootView.findViewById(R.id.tv_speak_count)

    fun bind(can: Boolean, userSummary: UserSummary?) {
        challengeView.visibility = if (can) View.VISIBLE else View.GONE
        emptyView.visibility = if (can) View.GONE else View.VISIBLE
        // The counts are set even while the challenge container is hidden, so they are current
        // when can turns true.
        listenCountView.text = (userSummary?.listenSentenceCount ?: 0).toString()
        speakCountView.text = (userSummary?.speakSentenceCount ?: 0).toString()
    }
}

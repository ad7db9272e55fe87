/*
 * Callback contract reporting a position change and a visibility change.
 */
package com.solvilix.listen.home.main.membership.presenter

interface MembershipPresenterCallback {
    fun onPositionChanged(pos: Int)

    fun onVisibilityChanged(isVisible: Boolean)
}

package contract

import com.solvilix.listen.home.main.membership.presenter.MembershipPresenterCallback

/**
 * What the home presenter asks of the members-only tab's presenter.
 */
interface MembershipContract {
    fun refresh()

    fun setCallback(callback: MembershipPresenterCallback?)
}

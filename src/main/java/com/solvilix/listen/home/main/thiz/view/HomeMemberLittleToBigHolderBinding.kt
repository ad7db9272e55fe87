/*
 * Supplies, on each invoke, a LayoutHomeVipMembershipLittleToBigBinding bound to the view given at
 * construction, deferring binding until asked.
 */
package com.solvilix.listen.home.main.thiz.view

import android.view.View
import com.solvilix.listen.databinding.LayoutHomeVipMembershipLittleToBigBinding
import callback.Callback2

internal class HomeMemberLittleToBigHolderBinding(private val view: View) : Callback2<LayoutHomeVipMembershipLittleToBigBinding> {

    /**
     * Binds again on every call, returning a new binding object rather than a cached one.
     */
    override fun invoke(): LayoutHomeVipMembershipLittleToBigBinding {
        return LayoutHomeVipMembershipLittleToBigBinding.bind(this.view)
    }
}

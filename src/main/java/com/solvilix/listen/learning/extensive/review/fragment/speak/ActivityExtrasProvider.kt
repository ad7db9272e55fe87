/*
 * Returns the given extras producer's result when one is passed, else the host activity's default
 * creation extras; requireActivity throws if the fragment is unattached.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

 class ActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}

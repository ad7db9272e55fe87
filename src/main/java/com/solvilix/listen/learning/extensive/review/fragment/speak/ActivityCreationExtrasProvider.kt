/*
 * Supplies ViewModel creation extras: the given producer's result when one exists, else the host
 * activity's defaults, which needs the fragment to be attached.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
        private val extrasProducer: (() -> CreationExtras)?,
        private val fragment: Fragment
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
                ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}

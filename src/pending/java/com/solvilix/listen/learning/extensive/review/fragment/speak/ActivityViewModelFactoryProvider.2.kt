/*
 * Supplies the host activity's default ViewModel factory, so ViewModels are built as the activity
 * builds them; it throws if the fragment is detached.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

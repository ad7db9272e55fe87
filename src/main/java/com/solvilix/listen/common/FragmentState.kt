package com.solvilix.listen.common

/**
 * Fragment 的状态, 见 BaseFragment.whenResumed
 */
public enum class FragmentState {
    RESUME
}

package com.solvilix.listen.home.main.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The horizontal progress bar of a listening or speaking challenge.
 */
class ChallengeProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr)

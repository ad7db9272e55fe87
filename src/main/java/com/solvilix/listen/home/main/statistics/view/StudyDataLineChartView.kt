package com.solvilix.listen.home.main.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The line chart of a study record (item_study_statistic_learn_record).
 */
class StudyDataLineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)

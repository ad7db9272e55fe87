/*
 * Fills a short-course intro block from a VModelIntro: the intro text, plus an exercise entry
 * whose visibility follows isExerciseVisible and whose tap hands exerciseUrl to the listener set
 * through configure.
 */
package com.solvilix.biz.course.sprint.detail.components.intro

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.base.ktx.visibleIf
import com.solvilix.biz.course.R

/**
 * 短期课详情的简介: 简介文字与课后练习入口
 */
class IntroComponent(context: Context, private val root: ViewGroup) {

    class Config {
        internal var exerciseClick: (String) -> Unit = {}

        fun onExerciseClick(listener: (url: String) -> Unit) {
            exerciseClick = listener
        }
    }

    private val config = Config()

    fun configure(block: Config.() -> Unit) {
        config.block()
    }

    fun bind(data: VModelIntro) {
        root.findViewById<TextView>(R.id.course_intro_text).text = data.introInfo
        root.findViewById<TextView>(R.id.course_intro_exercise).apply {
            visibleIf(data.isExerciseVisible)
            // The listener is read from config at tap time, so configure works whether it runs
            // before or after bind.
            setOnClickListener { config.exerciseClick(data.exerciseUrl) }
        }
    }
}

package com.talvobex.speaking.biz.selvodex.simulation.review

/**
 * 模拟练习中新完成的任务 (练习 id)
 */
data class ExerciseFinishedEvent(val exerciseIds: List<String>)

/*
 * Builds the bottom bar model for the question at index in the given mode. ComponentTaskBottom
 * reads it to enable buttons, pick the label, and choose what the last tap fires.
 */
package com.solvilix.biz.specialized.training.task.training.transform

import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.api.model.TrainingSectionUtils
import com.solvilix.biz.specialized.training.task.training.components.bottom.VModelTaskBottom

/**
 * 底部按钮: 训练模式里答完这题才能往下; 最后一题后看报告, 带真题的小节去做真题
 */
internal object TrainingBottomTransformer {
    fun transform(section: TrainingSection, index: Int, mode: Mode): VModelTaskBottom {
        val questions = section.sp.questions
        val isLast = index == questions.size - 1
        // Elvis binds tighter than !=, so an index past the list reads as status 0, which means
        // not answered.
        val answered = questions.getOrNull(index)?.userStatus ?: 0 != 0
        val toRealExam = isLast && TrainingSectionUtils.hasRealExam(section)
        // Outside Mode.TRAINING, next is always active. On the last question of a section with a
        // real exam, the label is 真题模拟 and isTesting is true in every mode.
        return VModelTaskBottom(
            isNextBtnActive = answered || mode != Mode.TRAINING,
            isPrevBtnActive = index > 0,
            isLastQuestion = isLast,
            isTesting = toRealExam,
            btnText = when {
                !isLast -> "下一题"
                toRealExam -> "真题模拟"
                mode == Mode.TRAINING -> "查看报告"
                else -> "完成"
            },
            trainingMode = mode
        )
    }
}

/*
 * Turns a mistake detail into a TrainingSection that holds only the wrong questions of both parts,
 * so the mistakes can be practised again. The top-level convert and normalize forward to the
 * object methods.
 */
package com.solvilix.biz.specialized.training.common.api.model

/**
 * 一个小节的错题 (专项错题和真题错题) 换成可以再练的训练单元
 */
object SectionDetailConverter {

    fun convert(detail: MistakeSectionDetail, title: String): TrainingSection {
        val zt = detail.zt?.let { TestingSection(audioName = it.audioName, audioUrls = it.audioUrls, questions = it.wrongQuestions) }
        // Status 1 makes isHomeworkUnlocked true. With no sp part the question list is empty, so
        // canGoPrevious is false.
        return TrainingSection(
            id = detail.id,
            title = title,
            showZt = detail.showZt,
            status = 1,
            sp = SpecializedSection(questions = detail.sp?.wrongQuestions ?: emptyList()),
            sectionType = detail.sectionType,
            sectionTypeName = detail.sectionTypeName,
            zt = zt
        )
    }
}

fun convert(detail: MistakeSectionDetail, title: String): TrainingSection = SectionDetailConverter.convert(detail, title)

fun normalize(section: TrainingSection): TrainingSection = TrainingSectionUtils.normalize(section)

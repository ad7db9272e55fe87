/*
 * Holds the rules that read a TrainingSection: its type codes, which question to resume at,
 * whether it carries real-exam questions, its title, and the names sent to tracking. normalize
 * fills in a placeholder explanation in place and returns the same object. convert, normalize and
 * format, whether called as methods or as extensions, all end in that call. The extensions on
 * DailyPart split daily items by stagStatus.
 */
package com.solvilix.biz.specialized.training.common.api.model

/**
 * 训练单元的规则: 题型, 从哪一题开始, 是否带真题, 标题和统计用的名字
 */
object TrainingSectionUtils {

    /** 训练单元的类型: 1 词汇, 2 听力 */
    private const val TYPE_VOCABULARY = 1
    private const val TYPE_LISTENING = 2

    /** 题目的作答状态: 0 未做, 1 做错, 2 做对 */
    private const val USER_STATUS_UNDONE = 0
    private const val USER_STATUS_WRONG = 1

    fun isVocabulary(section: TrainingSection): Boolean = section.sectionType == TYPE_VOCABULARY

    fun isListening(section: TrainingSection): Boolean = section.sectionType == TYPE_LISTENING

    /**
     * The stage-test flag wins over the mode: with sectionTypeName "听力" the title is "听力阶段测试"
     * whatever the mode. Any mode other than MISTAKES or REVIEW gives the training title.
     */
    fun buildTitle(section: TrainingSection, mode: Mode, isStagTesting: Boolean): String = when {
        isStagTesting -> "${section.sectionTypeName}阶段测试"
        mode == Mode.MISTAKES -> "${section.title}错题"
        mode == Mode.REVIEW -> "${section.title}回顾"
        else -> "${section.sectionTypeName}训练"
    }

    /** 第一道还没做的题; 都做过时为 -1 */
    fun findCurrentIndex(sp: SpecializedSection): Int = sp.questions.indexOfFirst { it.userStatus == USER_STATUS_UNDONE }

    /**
     * Returns -1 for an empty list, just as findCurrentIndex does when no question is undone.
     */
    fun findLastIndex(sp: SpecializedSection): Int = sp.questions.size - 1

    /** 小节带真题 (听力原文和题目) */
    fun hasRealExam(section: TrainingSection): Boolean = section.showZt == 1 && section.zt != null

    fun hasTrainingMistakes(section: TrainingSection): Boolean = section.sp.questions.any { it.userStatus == USER_STATUS_WRONG }

    /** 错题里的真题: 不带专项题时不能回到上一部分 */
    fun canGoPrevious(section: TrainingSection): Boolean = section.sp.questions.isNotEmpty()

    /**
     * Any type other than 2 counts as vocabulary. trackingName for id "42" with type 2 gives
     * "listening_42".
     */
    fun trainingType(section: TrainingSection): String = if (isListening(section)) "listening" else "vocabulary"

    fun trackingName(section: TrainingSection): String = "${trainingType(section)}_${section.id}"

    fun extractWordIds(section: TrainingSection): List<String> = section.sp.wordList

    /** 没有解析的题写上 "暂无解析" */
    fun normalize(section: TrainingSection): TrainingSection {
        section.sp.questions.filter { it.explanation.isBlank() }.forEach { it.explanation = "暂无解析" }
        section.zt?.questions?.filter { it.explanation.isBlank() }?.forEach { it.explanation = "暂无解析" }
        return section
    }

    fun convert(section: TrainingSection): TrainingSection = normalize(section)
}

fun TrainingSection.convert(): TrainingSection = TrainingSectionUtils.convert(this)

fun TrainingSection.normalize(): TrainingSection = TrainingSectionUtils.normalize(this)

fun TrainingSection.format(): TrainingSection = TrainingSectionUtils.normalize(this)

/** 小节训练的作业 (题目) 已解锁: 状态 0 为未解锁 */
val TrainingSection.isHomeworkUnlocked: Boolean
    get() = status != 0

/** 每日任务里的一项: 阶段测试 (stagStatus 1) 或小节训练 */
fun DailyPart.isStageTesting(): Boolean = stagStatus == 1

/**
 * A stagStatus other than 0 or 1 makes both checks false.
 */
fun DailyPart.isSectionTraining(): Boolean = stagStatus == 0

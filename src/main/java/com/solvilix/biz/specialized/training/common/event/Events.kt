package com.solvilix.biz.specialized.training.common.event

/** 一道题交了答案: 首页, 引导页更新 */
class AnswerSubmittedEvent

/** 退出了一次训练 */
class FinishEvent

/** 训练记录重置了, 首页重新取 */
class RefreshTrainingEvent

/** 阶段测试做完了 */
class TestingFinishEvent

/** 训练页里换了一题 */
class TrainingTaskEvent

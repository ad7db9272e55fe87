package com.solvilix.biz.homework.listen.filters

/** 听力作业里的一页: 技能训练的一道题 (VModelSkillAudioQuestion) 或整篇听写 (VModelPaperAudioQuestion) */
interface AudioQuestionFilter

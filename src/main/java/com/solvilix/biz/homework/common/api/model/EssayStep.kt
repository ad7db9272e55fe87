package com.solvilix.biz.homework.common.api.model

/** 写作三步里的一步 (第一步, 第二步, 第三步的数据都是它) */
interface EssayStep

package com.solvilix.biz.exam.plan.home.camp.model

import android.content.Context

import com.solvilix.biz.common.mvp3.SBMvpModel

/**
 * 继承自通用基类 SBMvpModel, 而无需覆写任何 local, remote 方法.
 */
class CampModelImpl(context: Context?) : SBMvpModel(context), CampModel

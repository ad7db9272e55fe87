/*
 * Supplies the user screen's model by handing the context to SBMvpModel.
 */
package com.solvilix.biz.exam.plan.home.user.model

import android.content.Context

import com.solvilix.biz.common.mvp3.SBMvpModel

class UserModelImpl(context: Context?) : SBMvpModel(context), UserModel {

}

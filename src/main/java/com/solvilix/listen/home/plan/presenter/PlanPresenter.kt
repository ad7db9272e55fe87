/*
 * Presenter contract for the plan screen, adding a data-load entry point.
 */
package com.solvilix.listen.home.plan.presenter

import com.solvilix.tools.mvp.MvpPresenter

interface PlanPresenter : MvpPresenter {

    /**
     * 加载相关数据
     */
    fun loadData()

}

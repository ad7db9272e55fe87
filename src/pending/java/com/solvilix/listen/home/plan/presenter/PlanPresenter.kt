package com.solvilix.listen.home.plan.presenter

import contract.BasePresenter

/**
 * Presenter for the plan tab; loadData triggers the full data load.
 */
interface PlanPresenter : BasePresenter {

    /**
     * 加载相关数据
     */
    fun loadData()

}

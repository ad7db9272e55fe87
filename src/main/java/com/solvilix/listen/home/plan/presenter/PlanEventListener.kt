/*
 * Callbacks through which the plan view reports playback actions and playback-service connection
 * changes to its presenter, which supplies an implementation forwarding each call to a private
 * handler.
 */
package com.solvilix.listen.home.plan.presenter

import com.solvilix.listen.learning.extensive.core.ExtensiveCore
import mvp.BaseView

interface PlanEventListener : BaseView {

    /**
     * 切换音频播放
     */
    fun onToggle()

    /**
     * 停止音频播放
     */
    fun onStop()

    /**
     * 显示当前音频播放
     */
    fun onLessonReady()


    /**
     * 播放服务连接成功
     *
     * @param extensiveCore 播放器
     */
    fun onServiceConnected(extensiveCore: ExtensiveCore)

    /**
     * 播放服务断开
     */
    fun onPlayerDisconnected()

}

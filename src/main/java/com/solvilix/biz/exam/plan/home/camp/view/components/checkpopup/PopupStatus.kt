/*
 * Five popup states, where only DEBRIS and NONE carry no inline label.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.checkpopup

enum class PopupStatus {
    START, // 启动
    CONTINUE, // 继续
    CHECK_IN, // 打卡
    DEBRIS,
    NONE
}

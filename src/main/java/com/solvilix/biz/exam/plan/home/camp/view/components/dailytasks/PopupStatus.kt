/*
 * Lists the popup states; NONE is VModelPopup's default status.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.dailytasks

enum class PopupStatus {
    START, CONTINUE, CHECK_IN, DEBRIS, NONE
}

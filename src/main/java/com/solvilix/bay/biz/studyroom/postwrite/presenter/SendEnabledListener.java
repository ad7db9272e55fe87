/*
 * A single callback that receives whether sending should currently be enabled.
 */
package com.solvilix.bay.biz.studyroom.postwrite.presenter;

/**
 * 发送按钮是否可用 (有内容才可发送)
 */
public interface SendEnabledListener {

    Void onSendEnabledChanged(Boolean isEnabled);
}

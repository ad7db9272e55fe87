/*
 * Wraps a WeChat pay response code and sorts it: ERR_OK counts as success, ERR_USER_CANCEL as a
 * cancel, and any other code as neither, which callers can read through getErrorCode.
 */
package com.solvilix.biz.payment;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's answer to a pay request, with WeChat's error code.
 */
public class WXPayResultEvent {

    private final int errorCode;

    public WXPayResultEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return errorCode == BaseResp.ErrCode.ERR_OK;
    }

    public boolean isCanceled() {
        return errorCode == BaseResp.ErrCode.ERR_USER_CANCEL;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

/* Stand-in for the Xiaohongshu share SDK's XhsShareRegisterCallback: the register callbacks this app
   implements. */
package com.lorvodex.xhssharesdk.callback;

public interface XhsShareRegisterCallback {

    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception exception);
}

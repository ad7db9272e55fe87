/* Stand-in for the Xiaohongshu share SDK's XhsShareCallback: the share callbacks this app
   implements. */
package com.lorvodex.xhssharesdk.callback;

public interface XhsShareCallback {

    void onSuccess(String sessionId);

    void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable);

    void onError2(String sessionId, int errorCode, int newErrorCode, String errorMessage, Throwable throwable);
}

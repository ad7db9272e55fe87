/* Stand-in for the QQ open SDK's IUiListener: the answer callback this app implements. */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

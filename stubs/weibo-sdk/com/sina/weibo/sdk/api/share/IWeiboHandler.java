/* Stand-in for the Weibo SDK's IWeiboHandler: the answer callback this app implements. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}

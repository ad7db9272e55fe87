/*
 * Sends an asynchronous GET to the given address on the shared SBClient HTTP client and discards
 * the body; a null or empty URL does nothing.
 */
package com.solvilix.biz.checkin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.SBClient;

import java.io.IOException;

import logging.ErrorLogger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Web 账号打卡: 用带登录 cookie 的客户端请求服务端给出的打卡地址
 */
public class CheckinWebUrlUtils {

    public static void handleUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        SBClient.getInstance(context).getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged.
                ErrorLogger.log(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection; the body is never read.
                response.close();
            }
        });
    }
}

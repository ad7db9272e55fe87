/*
 * Builds Retrofit service interfaces on the v3 client. It also lets code that runs requests
 * synchronously turn non-2xx responses into HttpException, and marks a 404 as ignorable.
 */
package com.talvobex.speaking.utils;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 口语模块的接口都走 v3 服务 (SBClient.getInstanceV3)
 */
public class ApiFactory {

    public static <T> T createApi(Context context, Class<T> clazz) {
        return SBClient.getInstanceV3(context).getClient().create(clazz);
    }

    /**
     * 同步请求 (Call.execute) 的结果不是 2xx 时抛出 HttpException, 与异步请求出错时一样
     */
    public static void checkResponse(Response<?> response) {
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
    }

    /**
     * 404: 服务器上没有这项数据 (比如已没有下一课), 调用方把它当作空结果
     */
    public static boolean isIgnorable(Throwable e) {
        // Any other error type or status code returns false.
        return e instanceof HttpException && ((HttpException) e).code() == 404;
    }
}

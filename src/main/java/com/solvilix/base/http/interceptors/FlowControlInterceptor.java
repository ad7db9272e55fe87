package com.solvilix.base.http.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One instance keeps one counter, so only requests that pass through this interceptor instance are
 * counted.
 */
public class FlowControlInterceptor implements Interceptor {

    /*
     * counter of http request num
     * */
    private int requestCnt = 0;
    /*
     * start time of counting http requests
     * */
    private long lastStartTime = 0;

    /*
     * flow control:
     * 1. 只能保证在 interceptor 里面统计处的流量
     * 2. 只能大概统计
     * */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The count goes up before the window check, so a rejected request still counts toward the
        // limit.
        requestCnt += 1;
        long currentTime = System.currentTimeMillis();

        // The first call starts the window; a window that never started is marked by zero.
        if (lastStartTime == 0) {
            lastStartTime = currentTime;
        }

        // limits frequency of http requests: 500 http requests per minute
        // 统计时间小于 60s 着限制最多请求次数
        if (currentTime - lastStartTime < 60 * 1000) {
            // The check is strictly greater than 500, so requests 1 to 500 in a window pass and
            // the 501st throws.
            if (requestCnt > 500) {
                throw new IOException("请求太过频繁，请稍后再试!");
            }
        } else {
            // After 60 s the window restarts with the count at 0, so the current request is not
            // counted in the new window.
            reset();
        }
        Request request = chain.request();
        return chain.proceed(request);
    }

    private void reset() {
        requestCnt = 0;
        lastStartTime = System.currentTimeMillis();
    }
}

package com.solvilix.base.http.resp.v3.sb;

import android.content.Context;

import com.solvilix.base.http.resp.HttpRespRxAdapter;
import com.solvilix.base.http.resp.v3.ExceptionUtils;
import com.solvilix.base.http.resp.v3.HostEnv;
import com.solvilix.base.http.resp.v3.RespException;

import retrofit2.HttpException;

/**
 * Subscriber of a v3 request: a result goes to onSuccess; an HTTP error becomes a RespException
 * carrying the server's error body. A 401 or 427 is offered to the handler's on401/on427, then to
 * the handlers of HostEnv, and reaches onFailure only when none of them handled it; other errors
 * go to onFailure.
 */
public class SBRespController<T> extends HttpRespRxAdapter<T> {

    private final SBRespHandler<T> mHandler;

    private SBRespController(SBRespHandler<T> handler) {
        mHandler = handler;
    }

    public static <T> SBRespController<T> create(Context context, SBRespHandler<T> handler) {
        return new SBRespController<>(handler);
    }

    @Override
    public void onAdapterSuccess(T t) {
        mHandler.onSuccess(t);
    }

    @Override
    public void onAdapterFailure(Throwable t) {
        if (!(t instanceof HttpException)) {
            mHandler.onFailure(t);
            return;
        }

        RespException respErr = ExceptionUtils.createRespException((HttpException) t);
        int code = respErr.getHttpCode();
        if (code == 401) {
            if (mHandler.on401(respErr)) {
                return;
            }
            for (SBRespHandler handler : HostEnv.getSBRespHandlers()) {
                if (handler.on401(respErr)) {
                    return;
                }
            }
        } else if (code == 427) {
            if (mHandler.on427(respErr)) {
                return;
            }
            for (SBRespHandler handler : HostEnv.getSBRespHandlers()) {
                if (handler.on427(respErr)) {
                    return;
                }
            }
        }
        mHandler.onFailure(respErr);
    }
}

package com.solvilix.base.http.resp.v3.sb;

import com.solvilix.base.http.resp.v3.RespException;

/**
 * Callbacks of a v3 request, called by SBRespController. on401 and on427 return true when they
 * have handled the error.
 */
public abstract class SBRespHandler<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable error) {
    }

    public boolean on401(RespException err) {
        return false;
    }

    public boolean on427(RespException err) {
        return false;
    }
}

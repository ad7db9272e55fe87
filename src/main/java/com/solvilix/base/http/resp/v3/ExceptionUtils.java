package com.solvilix.base.http.resp.v3;

import com.solvilix.base.http.Model;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ExceptionUtils {

    /**
     * Reads the status and the JSON error body of an HTTP error; a body that is missing or does not
     * parse leaves the error body null.
     */
    public static RespException createRespException(HttpException httpError) {
        RespException respErr = new RespException();
        respErr.setHttpCode(httpError.code());
        respErr.setHttpMessage(httpError.message());
        try {
            ResponseBody body = httpError.response().errorBody();
            if (body != null) {
                respErr.setErrorBody(Model.fromJson(body.string(), RespException.ErrorBody.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return respErr;
    }
}

package com.solvilix.base.http.resp.v3;

import com.solvilix.base.http.Model;

/**
 * An HTTP error of a v3 request: the status, its message and the JSON error body the server sent.
 */
public class RespException extends Exception {

    private int httpCode;
    private String httpMessage;
    private ErrorBody errorBody;

    public RespException() {
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getHttpMessage() {
        return httpMessage;
    }

    public void setHttpMessage(String httpMessage) {
        this.httpMessage = httpMessage;
    }

    public ErrorBody getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(ErrorBody errorBody) {
        this.errorBody = errorBody;
    }

    @Override
    public String getMessage() {
        return httpMessage;
    }

    /**
     * The error body, e.g. {"message": "..."}.
     */
    public static class ErrorBody extends Model {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}

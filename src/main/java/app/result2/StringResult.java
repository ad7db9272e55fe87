/*
 * A result that carries one message string, set at construction and exposed only through a getter.
 */
package app.result2;

import base.Result;

public class StringResult extends Result {

    // 存储String的操作结果
    private String message;

    public StringResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * A result that carries a single boolean outcome in a public field.
 */
package app.result2;

import base.Result;

public class BooleanResult extends Result {

    //存储boolean的操作结果
    public boolean enabled;

    public BooleanResult(boolean enabled) {
        this.enabled = enabled;
    }
}

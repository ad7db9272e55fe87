/* Stand-in for the UMS pay SDK's result: the code the mini program returns with. */
package umspay;

import android.text.TextUtils;

public class UmsPayResultEvent {

    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_CANCELLED = "1000";

    private final String errCode;
    private final String errStr;

    public UmsPayResultEvent(String errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public boolean isSuccess() {
        return TextUtils.equals(errCode, CODE_SUCCESS);
    }

    public boolean isCancelled() {
        return TextUtils.equals(errCode, CODE_CANCELLED);
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }
}

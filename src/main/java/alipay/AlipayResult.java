/*
 * Parses the Alipay SDK's raw answer into three optional fields. A field whose part is missing or
 * not in the key={value} shape stays null, and all three stay null for a null or empty input.
 */
package alipay;

import android.text.TextUtils;

/**
 * The Alipay SDK's answer, written as key={value} pairs separated by ';'
 * (resultStatus={9000};memo={...};result={...}).
 */
public class AlipayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, because a part starting with resultStatus
            // also starts with result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return null;
        }
        // For example, resultStatus={9000} with the prefix resultStatus={ yields 9000.
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

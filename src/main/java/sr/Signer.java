/*
 * Supplies the upload app id and signature: sign puts the package name from getAppId before the
 * data, hashes the UTF-8 bytes and turns the digest into hex.
 */
package sr;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 跟踪日志上传的应用 id 和签名: 应用 id 为包名, 签名为应用 id 与数据的 SHA-256 (小写十六进制).
 */
public class Signer {

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String sign(Context context, String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((getAppId(context) + data).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The & 0xff maps a negative byte into 0 to 255, e.g. -1 to 255, written ff; the
                // zero pad writes 10 as 0a, so the 32 digest bytes give 64 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any checked failure, such as a missing algorithm, is rethrown unchecked, so callers
            // need no try.
            throw new IllegalStateException("sign failed", e);
        }
    }
}

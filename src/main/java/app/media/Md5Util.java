/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters; null or
 * empty input, or any failure while hashing, returns the input unchanged.
 */
package app.media;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String input) {
        if (TextUtils.isEmpty(input)) return input;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(input.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF keeps the byte unsigned: byte -1 gives "ff" rather than
                // "ffffffff", and byte 10 gives "a", which the next line pads to "0a".
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) builder.append('0');
                builder.append(hex);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return input;
        }
    }

}

/*
 * Reformats phone input into a group of 3, a group of 4 and the rest, separated by single spaces.
 * Returns null when the text is empty, already fits that shape, or has fewer than 3 non-space
 * characters.
 */
package account.util;

import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberFormatter {
    private static final Pattern pattern = Pattern.compile("([\\S]{0,3})( [\\S]{0,4})?( [\\S]{0,4})?");

    /**
     * @param text 它应该是使用英文空格 (' ') 区隔的数字, 其它字符是非法的
     * @return null , 无需更新輸入框; 非 null , 由返回值更新輸入框
     */
    @Nullable
    public static String formatPhoneNumber(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }

        // Already grouped text such as "138 1234 5" matches and yields null, so the formatter's
        // own output is never reformatted.
        Matcher matcher = pattern.matcher(text);
        if (matcher.matches()) {
            return null;
        }


        final String noSpaces = text.replaceAll("\\p{Z}+", "");
        int length = noSpaces.length();

        if (length < 3) {
            return null;
        }

        if (length <= 7) {
            // For example, "1381" becomes "138 1", and "13812345678" becomes "138 1234 5678".
            return String.format("%s %s", noSpaces.substring(0, 3), noSpaces.substring(3, length));
        }

        return String.format("%s %s %s", noSpaces.substring(0, 3), noSpaces.substring(3, 7), noSpaces.substring(7, length));
    }
}

/*
 * Mixed helpers: an MD5 hex key, comma joining, clearing a TextView, and showing or hiding the
 * soft keyboard through InputMethodManager.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ViewUtils {

    /**
     * 由一个字符串 (如包名) 生成 32 位十六进制的密钥: 它的 MD5
     */
    public static String generateKey(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as non-negative. %032x pads leading zeros,
            // so a digest that starts with zero bytes still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 以逗号连接各项, 如 [1, 2, 3] -> "1,2,3"
     */
    public static String join(List<?> items) {
        // Each item's toString is used, and an empty list gives an empty string.
        return TextUtils.join(",", items);
    }

    /**
     * 复用的行先清空文字, 再写新内容
     */
    public static void clear(TextView textView) {
        textView.setText(null);
    }

    /**
     * 让输入框取得焦点并弹出软键盘
     */
    public static void showKeyboard(View view) {
        // Focus is requested first so the keyboard attaches to this view. SHOW_IMPLICIT marks the
        // request as not made explicitly by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

/*
 * Wrappers over android.util.Base64 with the DEFAULT flag, so encoded text includes line breaks.
 */
package com.solvilix.listen.ocpx.api;

import android.util.Base64;

/**
 * Base64 编解码 (标准字母表)
 */
class Base64Codec {

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}

/*
 * Each character outside A–Z, a–z, 0–9, '.', '_' and '-' becomes '_', so "a/b c.mp3" gives
 * "a_b_c.mp3".
 */
package com.solvilix.utils;

/**
 * 音频名 (可能带路径) 对应的本地文件名
 */
public class AudioNameUtils {

    public static String toFileName(String audioName) {
        return audioName.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}

package com.solvilix.biz.common.utils;

import android.media.MediaMetadataRetriever;

import com.solvilix.biz.common.constant.AudioType;

public class AudioFileUtils {
    /**
     * Word audio file names take the word and append the accent tag.
     */
    public static String getUsWordFileName(String word) {
        return getWordFileName(word, AudioType.US);
    }

    public static String getWordFileName(String word, AudioType type) {
        // Every type except UK, including MUTE, maps to the "us" file name.
        if (type == AudioType.UK) {
            return word + "uk.word";
        }
        return word + "us.word";
    }

    /**
     * Local file name for an audio key: the key with its path separators replaced, so each key
     * maps to one file in a flat cache directory.
     */
    public static String getFileName(String key) {
        return key.replace('/', '_');
    }

    /**
     * Duration in milliseconds as reported by the metadata, or 0 when the file cannot be read or
     * has no duration.
     */
    public static long getAudioDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

}

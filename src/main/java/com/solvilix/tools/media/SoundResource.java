/*
 * Names one sound by its path inside the app's assets, which SoundPlayer opens with openFd. It is
 * built through Builder, and nothing checks that assetPath is set.
 */
package com.solvilix.tools.media;

/**
 * 一个短音效: 应用资源 (assets) 里的音频文件
 */
public class SoundResource {
    public final String assetPath;

    private SoundResource(Builder builder) {
        assetPath = builder.assetPath;
    }

    public static class Builder {
        private String assetPath;

        public Builder assetPath(String assetPath) {
            this.assetPath = assetPath;
            return this;
        }

        public SoundResource build() {
            return new SoundResource(this);
        }
    }
}

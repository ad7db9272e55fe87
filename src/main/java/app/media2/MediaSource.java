/*
 * Describes a playable item: a primary url with its cache key, a list of candidate urls, a type,
 * subtitles, a display name and an untyped payload. Instances are assembled by MediaSourceBuilder,
 * whose build merges an asset path, a file path and added urls into one ordered list with no empty
 * entries.
 */
package app.media2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.tools.media.annotaions.Unique;
import com.solvilix.tools.media.widget.subtitle.SubtitleList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaSource {

    private SubtitleList subtitles;
    private String url;
    private String cacheKey;
    private String type;
    private final List<String> urls = new ArrayList<>();
    private Object payload;

    private String name;

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public SubtitleList getSubtitles() {
        return subtitles;
    }

    @Nullable
    public <T> T getPayload() {
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
        // assigns the result; null comes back if no payload was set.
        @SuppressWarnings("unchecked")
        T t = (T) payload;
        return t;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this source.
     */
    public List<String> getUrls() {
        return urls;
    }

    public static class MediaSourceBuilder {

        private SubtitleList subtitles;

        private String assetPath;
        private String url;
        private String filePath;
        private String cacheKey;
        private String name;

        /**
         * Used as the type when setType is never called.
         */
        private String typeDefault = "default";
        private Object payload = null;
        private final List<String> urls = new ArrayList<>();

	    public MediaSourceBuilder setAssetPath(String assetPath) {
            this.assetPath = assetPath;
            return this;
        }

        public MediaSource build() {
            MediaSource mediaSource = new MediaSource();
            mediaSource.subtitles = subtitles;
            mediaSource.cacheKey = cacheKey;
            mediaSource.url = url;
            mediaSource.type = typeDefault;
            mediaSource.payload = payload;

            if (!TextUtils.isEmpty(assetPath)) {
                String url = Uri.parse("file:///android_asset/" + assetPath).toString();
                mediaSource.urls.add(url);
            }

            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                String url = Uri.fromFile(file).toString();
                mediaSource.urls.add(url);
            }

            // Added urls skip empty strings and any already present, including the asset or file
            // URI, so the first occurrence keeps its position.
            for (String url : urls) {
                if (!TextUtils.isEmpty(url) && !mediaSource.urls.contains(url)) {
                    mediaSource.urls.add(url);
                }
            }

            if(!TextUtils.isEmpty(name)){
                mediaSource.name = name;
            }

            return mediaSource;
        }

        public MediaSourceBuilder setFileAndKey(@Unique File file, @Unique String cacheKey) {
            // Stores the plain absolute path as url, not a file URI as setFile produces in the url
            // list.
            return setUrlAndKey(file.getAbsolutePath(), cacheKey);
        }

        public MediaSourceBuilder setUrlAndKey(@Unique String url, @Unique String cacheKey) {
            // Goes to the url and cacheKey fields only, never into the urls list.
            this.url = url;
            this.cacheKey = cacheKey;
            return this;
        }

        public MediaSourceBuilder setFile(File file) {
            return setFilePath(file.getAbsolutePath());
        }

        public MediaSourceBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public MediaSourceBuilder setType(@NonNull String type) {
            this.typeDefault = type;
            return this;
        }

        public MediaSourceBuilder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        public MediaSourceBuilder addUrl(String url) {
            urls.add(url);
            return this;
        }

        public MediaSourceBuilder addUrls(List<String> urls) {
            this.urls.addAll(urls);
            return this;
        }
    }
}

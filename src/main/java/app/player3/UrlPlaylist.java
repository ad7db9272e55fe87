/*
 * Holds one MediaSource with a forward-only cursor over its URL list and a cache flag, so the
 * player can take URLs one at a time. It also reads the item's cache key, name and subtitles.
 */
package app.player3;

import androidx.annotation.RestrictTo;

import app.media2.MediaSource;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.subtitle.SubtitleList;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class UrlPlaylist {
    private int urlIndex;
    private boolean cacheEnabled;
    private final MediaSource item;

    public UrlPlaylist(MediaSource mediaSource) {
        // Starts at -1 so the first nextUrl returns index 0.
        this.urlIndex = -1;
        this.cacheEnabled = false;
        this.item = mediaSource;
    }

    private String getUrl(int i) {
        // Out-of-range indexes give null, so nextUrl past the end returns null.
        if (i < 0 || i >= this.item.getUrls().size()) {
            return null;
        }
        return this.item.getUrls().get(i);
    }

    /**
     * The item's own url serves as the cache directory passed to MediaCompat.getCacheFile.
     */
    public String getCacheDir() {
        return this.item.getUrl();
    }

    public SubtitleCue getSubtitleCue(long position) {
        SubtitleList subtitles = this.item.getSubtitles();
        if (subtitles == null) {
            return null;
        }
        return subtitles.findCue(position);
    }

    public MediaSource getItem() {
        return this.item;
    }

    public String getCacheKey() {
        return this.item.getCacheKey();
    }

    /**
     * Returns the item name used as the media id; getItemName returns the same name.
     */
    public String getMediaId() {
        return this.item.getName();
    }

    public String getItemName() {
        return this.item.getName();
    }

    public boolean hasNextUrl() {
        // True while another index remains. With three URLs it holds for urlIndex -1, 0 and 1, and
        // fails once nextUrl has returned the third.
        return this.urlIndex + 1 >= 0 && this.urlIndex + 1 < this.item.getUrls().size();
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public String nextUrl() {
        int i = this.urlIndex + 1;
        this.urlIndex = i;
        return getUrl(i);
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }
}

/*
 * Keeps a named audio's URLs in order and hands them out one at a time, removing each one as it is
 * returned.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.LinkedList;
import java.util.List;

/*
 * 包含一个音频的所有地址，按次序逐个取出
 */
public class AudioAddr extends Model {
    private List<String> urls;
    private String name;

    public AudioAddr(String name, List<String> urls) {
        // The URLs are copied into a private LinkedList, so next() can remove from the front
        // without touching the caller's list. A null list just leaves it empty.
        this.urls = new LinkedList<>();
        this.name = name;
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    public List<String> getAllUrls() {
        return urls;
    }

    public String getOriName() {
        return name;
    }

    public boolean isEmpty() {
        return this.urls.isEmpty();
    }

    /**
     * Returns null once every URL has been taken. getAllUrls then holds only the URLs not yet
     * returned.
     */
    public String next() {
        if (isEmpty()) return null;
        return this.urls.remove(0);
    }
}

/*
 * Holds one video program: titles, media keys and URLs, subtitle text, vocabulary data, sharing
 * and tracking objects. sameAs compares only a subset of these fields.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;
import android.text.TextUtils;

import com.solvilix.biz.common.model.ShareContent;
import com.solvilix.biz.common.model.TrackObject;

import java.util.List;
import java.util.Map;

@Keep
public class Program {

    public String id;

    public String titleCn;

    public String titleEn;

    public String videoKey;

    public String imageKey;

    public String description;

    public String subtitleContent;

    public ShareContent shareContent;

    public List<String> vocabIds;

    public Map<String, Map<String, Integer>> vocabVector;

    public List<String> videoUrls;

    public List<String> imageUrls;

    public TrackObject trackObject;

    // return true if PB==this.
    public boolean sameAs(final Program pb) {
        // The comparison covers the id, both titles, both keys, the description, the subtitle text
        // and imageUrls, while shareContent, vocabIds, vocabVector, videoUrls and trackObject are
        // ignored.
        if (this == pb) return true;
        // Because of the getClass check, an instance of a subclass never matches.
        if (pb == null || getClass() != pb.getClass()) return false;
        // TextUtils.equals treats two nulls as equal, and imageUrls uses List.equals, which
        // depends on order, so the same URLs in a different order do not match.
        return TextUtils.equals(id, pb.id)
                && TextUtils.equals(titleCn, pb.titleCn)
                && TextUtils.equals(titleEn, pb.titleEn)
                && TextUtils.equals(videoKey, pb.videoKey)
                && TextUtils.equals(imageKey, pb.imageKey)
                && TextUtils.equals(description, pb.description)
                && TextUtils.equals(subtitleContent, pb.subtitleContent)
                && (imageUrls != null ? imageUrls.equals(pb.imageUrls) : pb.imageUrls == null);
    }
}

/*
 * Carries one daily quote: English text, translation, author, a local image file path and the
 * image's source URL, plus date, ad URL, id and a tracking object. Instances are built by the
 * public constructor or by getDefaultDailyQuote and never change afterwards. isValid decides
 * whether a stored copy can be shown. isLatest compares it with a freshly fetched Quote to tell
 * whether the stored copy is still current.
 */
package com.solvilix.biz.quote.bgservice;

import android.net.Uri;

import com.solvilix.api.quote.model.Quote;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.TrackObject;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class DailyQuoteData extends Model {

    private String date;
    private String translation;
    private String content;
    private String author;
    private String absImgPath;
    private String originImgUrl;
    private String adUrl;
    private String id;
    private TrackObject trackObject;

    private DailyQuoteData() {
    }

    /**
     * The path argument becomes absImgPath, and the arguments come in the order translation,
     * content, author, which differs from the field order.
     */
    public DailyQuoteData(String translation, String content, String author, String path, String originImgUrl,
                          String date, TrackObject trackObject, String adUrl, String id) {
        this.author = author;
        this.content = content;
        this.absImgPath = path;
        this.translation = translation;
        this.originImgUrl = originImgUrl;
        this.date= date;
        this.trackObject = trackObject;
        this.adUrl = adUrl;
        this.id = id;
    }

    public String getDate(){
        return this.date;
    }

    public String getTranslation() {
        return translation;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getAbsImagePath() {
        return absImgPath;
    }

    public Uri getImageUri(){
        return Uri.parse("file://" + absImgPath);
    }

    public String getOriginImgUrl() {
        return originImgUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getId() {
        return id;
    }

    public TrackObject getTrackObject() {
        return trackObject;
    }

    /**
     * All four strings must be non-blank and the image must exist on disk; date, originImgUrl,
     * adUrl, id and trackObject are not checked.
     */
    public boolean isValid(){
        return StringUtils.isNotBlank(author) &&
                StringUtils.isNotBlank(content) &&
                StringUtils.isNotBlank(translation) &&
                StringUtils.isNotBlank(absImgPath) &&
                new File(absImgPath).exists();
    }

    /**
     * quote must be non-null. Its image URL list must be non-empty and contain this originImgUrl,
     * and the four texts must match exactly; StringUtils.equals treats two nulls as equal, so a
     * missing adUrl matches a quote without one.
     */
    public boolean isLatest(Quote quote) {
        return quote.originImgUrls != null &&
                !quote.originImgUrls.isEmpty() &&
                quote.originImgUrls.contains(originImgUrl) &&
                StringUtils.equals(author, quote.author) &&
                StringUtils.equals(content, quote.content) &&
                StringUtils.equals(adUrl, quote.adUrl) &&
                StringUtils.equals(translation, quote.translation);
    }

    /**
     * Uses the private constructor, so date, originImgUrl, adUrl, id and trackObject stay null.
     */
    public static DailyQuoteData getDefaultDailyQuote(){
        DailyQuoteData data = new DailyQuoteData();
        data.author = "吉米·迪恩";
        data.translation = "我无法改变风向，却可以常常调节船帆到达目的地。";
        data.content = "I can't change the direction of the wind, but I can adjust my sails to always reach my destination.";
        data.absImgPath = "/android_asset/quote/default.quote";
        return data;
    }
}

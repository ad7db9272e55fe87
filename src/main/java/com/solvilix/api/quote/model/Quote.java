/*
 * Holds one quote from QuoteApi: its text, translation, original, author, image URL lists,
 * tracking object and assigned date.
 */
package com.solvilix.api.quote.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.TrackObject;

import java.util.List;

public class Quote extends Model {
    public String adUrl;
    public String content;
    public String translation;
    public String author;
    public String id;
    public List<String> shareImgUrls;
    public List<String> originImgUrls;
    public TrackObject trackObject;
    public String assignDate;

    public String original;
}

/*
 * Holds one article of a book as parsed into a Model: ids, counts, tags, share link, audio sources
 * and its sentences.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Article extends Model {

    public int id;
    public String title;

    public int bookId;

    public int numSentences;

    public List<String> bookTagList;

    public String shareUrl;

    public String duration;

    public List<String> audioAddresses;

    public String audioName;

    public List<Sentence> sentences;
}

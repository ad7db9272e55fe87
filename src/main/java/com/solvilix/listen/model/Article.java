/*
 * Holds one article: id, title, owning book id, sentence count, audio addresses and name, share
 * link, duration, sentences and book tags.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.List;

public class Article extends Model {

    public int id;
    public String title;
    public int bookId;
    public int numSentences;
    public List<String> audioAddresses;
    public String audioName;
    public String shareUrl;
    public String duration;
    public List<Sentence> sentences;
    public List<String> bookTagList;
}

/*
 * Gson model for one check result: the word id and whether that word is already collected.
 */
package com.solvilix.api.vocabularybook.model;

import com.google.gson.annotations.SerializedName;
import com.solvilix.base.http.Model;

/**
 * 一个单词是否已在生词本里
 */
public class Exist extends Model {

    @SerializedName("vocab_id")
    public String vocabId;
    public boolean exists;
}

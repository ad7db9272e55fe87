/*
 * Word model with spelling, UK and US pronunciation, and definitions. The fields have no
 * @SerializedName, so when read with Model's Gson, ipaUk maps to the key ipa_uk and audioUkUrls to
 * audio_uk_urls.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 单词：拼写、发音和释义
 */
public class Vocabulary extends Model {

    public String vocabularyId;
    public String word;
    public Audio sound;
    public List<Definition> senses;

    /**
     * 英式和美式发音：音标、音频文件名和地址
     */
    public static class Audio extends Model {
        public String ipaUk;
        public String ipaUs;
        public String audioUkName;
        public String audioUsName;
        public List<String> audioUkUrls;
        public List<String> audioUsUrls;
    }

    /**
     * 一条释义：词性、中文释义和所属词典
     */
    public static class Definition extends Model {
        public String pos;
        public String definitionCn;
        public String dictionaryId;
    }
}

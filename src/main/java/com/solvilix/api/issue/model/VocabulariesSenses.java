/*
 * Gson-mapped shape of a word's sense definitions, splitting dictionary references into a Chinese
 * list and an English list whose entries carry only a dictionary id.
 */
package com.solvilix.api.issue.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class VocabulariesSenses {

    /**
     * 单词中"definition"字段的内容.
     */
    public Definitions definitions;

    @Keep
    public static class Definitions {

        /**
         * "cn"字段, 有中文解释的字典id.
         */
        public List<Definition> cn;

        /**
         * "en"字段, 有英文解释的字典id.
         */
        public List<Definition> en;
    }

    /**
     * The JSON key "id" is bound to dictId by the annotation, so the Java field name can differ
     * from the wire name.
     */
    @Keep
    public static class Definition {

        /**
         * id字段.
         */
        @SerializedName("id")
        public String dictId;
    }
}

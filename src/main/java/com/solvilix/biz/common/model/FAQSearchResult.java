/*
 * A page of FAQ search results with ipp, total and entries.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class FAQSearchResult extends Model {

    /**
     * Unlike the other nested types in these models, ResultContent does not extend Model.
     */
    public class ResultContent {
        public long id;
        public String title;
        public String slug;
        public String summary;
    }

    public int ipp;
    public int total;
    public List<ResultContent> objects;
}

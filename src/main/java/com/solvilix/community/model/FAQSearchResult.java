/*
 * Holds a page of FAQ search hits: the total and ipp counts and a list of ResultContent entries.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class FAQSearchResult extends Model {
    public class ResultContent {
        public String title;
        public String summary;
        public String slug;
        public long id;
    }
    public int ipp;
    public int total;
    public List<ResultContent> objects;
}

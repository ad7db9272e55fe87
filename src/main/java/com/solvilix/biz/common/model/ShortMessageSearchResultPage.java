/*
 * Holds one page of short message search results, with total and ipp counts.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ShortMessageSearchResultPage extends Model {

    public int total;
    public int ipp;
    public List<Message> objects;
}

/*
 * Holds Message search hits in objects, with total and ipp counts.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class ShortMessageSearchResultPage extends Model {
    public int total;
    public int ipp;
    public List<Message> objects;
}

/*
 * Holds a page of HitGroup entries with total and ipp counts.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class HitGroupPage extends Model {

    public int total;
    public int ipp;
    public List<HitGroup> objects;
}

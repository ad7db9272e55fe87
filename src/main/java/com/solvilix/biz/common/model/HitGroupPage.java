/*
 * A page of HitGroup entries with total and ipp.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class HitGroupPage extends Model {
    public int total;
    public int ipp;
    public List<HitGroup> objects;
}

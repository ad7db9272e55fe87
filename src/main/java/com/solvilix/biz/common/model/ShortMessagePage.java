/*
 * Holds one page of short messages, with total and ipp counts.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ShortMessagePage extends Model {

    public int total;
    public int ipp;
    public List<Message> messages;
}

/*
 * Holds a page of Message entries with total and ipp counts.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class ShortMessagePage extends Model {

    public int total;

    public int ipp;

    public List<Message> messages;

}

/*
 * Holds a reply body and time; user starts as an empty Author, not null.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class ShortMessageReply extends Model {

    public Author user = new Author();

    public String body;

    public String createAt;

}

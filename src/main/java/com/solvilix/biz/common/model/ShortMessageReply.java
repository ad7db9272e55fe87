package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * Represents a message thread reply.
 */
public class ShortMessageReply extends Model {
    public String body;
    public String createAt;
    /**
     * Starts non-null so callers can read user fields when none was filled in.
     */
    public Author user = new Author();
}

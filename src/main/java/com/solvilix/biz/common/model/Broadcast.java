/*
 * A broadcast with an id and its text content.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Broadcast extends Model {
    public long id;
    public String content;
}

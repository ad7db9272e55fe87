package com.solvilix.biz.exam.assistant.common.api.exam.model;

import com.solvilix.base.http.Model;

/**
 * An award of an exam book: its title, and the page that tells how to win it.
 */
public class Award extends Model {
    public String title;
    public String url;
}

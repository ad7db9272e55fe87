/*
 * Public-field data holder extending Model: title, image URL, thread URL and integer state.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class ForumPromotion extends Model {

    public String title;
    public String imgUrl;
    public String threadUrl;
    public int state;
}

package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * One entry of the online store's list: a shop item (type 0, shown two to a row with its image
 * and name) or a promotion (type 1, a full-width image); a tap opens its url.
 */
public class StoreItem extends Model {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PROMOTION = 1;

    public String id;
    public String name;
    public String imageUrl;
    public String promotionImageUrl;
    public String url;
    public int itemType;
}

/*
 * Price entry that pairs an id with a duration and a price.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class ListenNewsPriceItem extends Model {
    public int duration;
    public long id;
    public int price;
}

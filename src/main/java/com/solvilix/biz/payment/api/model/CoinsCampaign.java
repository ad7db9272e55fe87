package com.solvilix.biz.payment.api.model;

import com.solvilix.base.http.Model;

/**
 * A campaign of the coins home: its items are fetched by its code; the link opens its page.
 */
public class CoinsCampaign extends Model {

    public String code;
    public String title;
    public String linkText;
    public String linkUrl;
}

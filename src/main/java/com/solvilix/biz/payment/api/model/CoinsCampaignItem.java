package com.solvilix.biz.payment.api.model;

import com.solvilix.base.http.Model;

/**
 * One item of a campaign: the id its click is reported with, and the page it opens.
 */
public class CoinsCampaignItem extends Model {

    public String id;
    public String title;
    public String description;
    public String url;
    /**
     * The statistic code reported when the item is shown.
     */
    public String statCode;
}

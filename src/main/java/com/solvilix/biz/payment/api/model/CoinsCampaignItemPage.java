package com.solvilix.biz.payment.api.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * A page of a campaign's items.
 */
public class CoinsCampaignItemPage extends Model {

    public List<CoinsCampaignItem> objects;
    public int total;
}

package com.solvilix.biz.payment.api.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * The campaigns of the coins home.
 */
public class CoinsCampaignPage extends Model {

    public List<CoinsCampaign> objects;
}

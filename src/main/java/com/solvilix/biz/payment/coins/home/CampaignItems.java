package com.solvilix.biz.payment.coins.home;

import com.solvilix.biz.payment.api.model.CoinsCampaign;
import com.solvilix.biz.payment.api.model.CoinsCampaignItemPage;

/**
 * A campaign of the coins home with the first page of its items.
 */
class CampaignItems {

    final CoinsCampaign campaign;
    final CoinsCampaignItemPage itemPage;

    CampaignItems(CoinsCampaign campaign, CoinsCampaignItemPage itemPage) {
        this.campaign = campaign;
        this.itemPage = itemPage;
    }
}

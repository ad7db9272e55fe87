/*
 * One page of campaigns, holding its page and ipp values and the entries.
 */
package com.solvilix.biz.ask.answer.sdk.adventure;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class UserCampaignPage {
    public int page;
    public int ipp;
    public List<UserCampaign> objects;

}

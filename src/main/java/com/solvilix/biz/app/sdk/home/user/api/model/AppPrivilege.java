package com.solvilix.biz.app.sdk.home.user.api.model;

import androidx.annotation.Keep;

/**
 * The membership card on the user page: texts, colours, images and the page it opens.
 */
@Keep
public class AppPrivilege {
    public String name;
    public String nameColor;
    public String description;
    public String descriptionColor;
    public String logo;
    public String leftCutImageUrl;
    public String rightCutImageUrl;
    public String backgroundColor;
    public String url;
}

package com.solvilix.api.mobile.model;

import com.solvilix.base.http.Model;

/**
 * One promoted app of api/v1/mobile/promotion/: its code name and its store page, with the name,
 * icon and slogan the product family page shows.
 */
public class App extends Model {

    public String codeName;

    public String name;

    public String iconUrl;

    public String slogan;

    public String rateUrl;
}

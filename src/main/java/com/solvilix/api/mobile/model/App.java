package com.solvilix.api.mobile.model;

import com.solvilix.base.http.Model;

/**
 * One promoted app of api/v1/mobile/promotion/: its code name and its store page.
 */
public class App extends Model {

    public String codeName;

    public String rateUrl;
}

/*
 * Paged result: total count, ipp items per page, the page number, and that page's insurances.
 */
package com.solvilix.api.insurance.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.UserInsurance;

import java.util.List;

/**
 * One page of the user's insurances.
 */
public class UserInsurancePage extends Model {

    public int total;

    public int ipp;

    public int page;

    public List<UserInsurance> objects;
}

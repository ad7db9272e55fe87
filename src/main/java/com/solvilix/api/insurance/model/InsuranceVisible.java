/*
 * Carries the single show flag returned by the insurance entry endpoint.
 */
package com.solvilix.api.insurance.model;

import com.solvilix.base.http.Model;

public class InsuranceVisible extends Model{
    public boolean show;
}

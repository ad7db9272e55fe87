/*
 * Resource entry listed by fetchPlanResourceList. The plan models keep separate nested classes
 * with the same four fields.
 */
package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

public class PlanResource extends Model {

    public String id;
    public String planId;
    public int resourceType;
    public String resourceId;
}

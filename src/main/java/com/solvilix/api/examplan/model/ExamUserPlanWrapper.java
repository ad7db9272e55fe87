/*
 * Object-shaped reply of the user plan list path, with the plans under objects.
 */
package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ExamUserPlanWrapper extends Model {
    public List<ExamUserPlan> objects;
}

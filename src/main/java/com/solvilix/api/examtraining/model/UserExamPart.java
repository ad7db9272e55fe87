/*
 * A user's record for one exam part, holding its progress as a float.
 */
package com.solvilix.api.examtraining.model;

import com.solvilix.base.http.Model;

public class UserExamPart extends Model {
    public String id;
    public String examId;
    public float progress;
}

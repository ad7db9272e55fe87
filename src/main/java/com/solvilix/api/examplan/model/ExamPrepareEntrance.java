/*
 * Entry summary returned by fetchEntranceInfo. isPrepareUser is an int, not a boolean, so callers
 * compare numbers.
 */
package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

public class ExamPrepareEntrance extends Model {
    public int isPrepareUser;
    public int remainingDays;
    public int finishedTaskNum;
    public int totalTaskNum;
    public String planId;
    public String planTitle;
}

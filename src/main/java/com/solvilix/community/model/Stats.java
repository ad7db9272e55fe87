/*
 * Holds eleven int counters such as numLeft, numMastered, numCheckinDays and usedMinutes, all zero
 * until set.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Stats extends Model {
    public int numLeft;
    public int numFailed;
    public int numNew;
    public int numTotal;
    public int numProgressed;
    public int numMastered;
    public int numReviewed;
    public int numPassed;
    public int numCheckinDays;
    public int numToday;
    public int usedMinutes;
}

package com.solvilix.api.todayword.model;

import com.solvilix.base.http.Model;

/**
 * Today's words: how many are passed out of today's number.
 */
public class WordStats extends Model {

    public int numPassed;

    public int numToday;

    public WordStats() {
    }

    public WordStats(int numPassed, int numToday) {
        this.numPassed = numPassed;
        this.numToday = numToday;
    }
}

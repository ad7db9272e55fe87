/*
 * Holds counts of finished sentences and article sentences, plus numScore and its accumulated
 * total.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class UserStats extends Model {
    public int finishedSentences;
    public int numScore;
    public int finishedArticleSentences;
    public int accumulatedNumScore;
}

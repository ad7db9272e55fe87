/*
 * Wraps a list of SentenceTrain items under a single objects field.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TrainSentences {
    public List<SentenceTrain> objects;
}

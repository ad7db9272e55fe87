/*
 * Holds two integer totals: usedTime and topicCount.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class IntensiveStatistic {

  public int usedTime;

  public int topicCount;
}

/*
 * Statistics holder carrying one count, vipAmount, which starts at zero.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ListenStatistics {

    public ListenStatistics() {}

    public int vipAmount;
}

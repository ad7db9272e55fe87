/*
 * A plain holder for three integer training counters: completion, process and totalCount. The
 * class has no logic tying them together.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class TrainProcess {

    /**
     * completion : 5
     * process : 2
     * totalCount : 10
     */

    public int completion;
    public int process;
    public int totalCount;
}

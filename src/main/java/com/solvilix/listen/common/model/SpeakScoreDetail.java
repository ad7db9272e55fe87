/*
 * Holds one scored piece of spoken text with its offset.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class SpeakScoreDetail {
    public String content;
    public int offset;
}

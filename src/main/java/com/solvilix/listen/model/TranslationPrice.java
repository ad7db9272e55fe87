/*
 * Holds a translation price option: learning type, duration, coin cost and trial flag.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class TranslationPrice extends Model {
    public long id;
    public int learningType;
    public int duration;
    public int coins;
    public boolean isTrial;
}

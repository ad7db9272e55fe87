/*
 * One price option for translation access: its coin cost, duration, and whether it is a trial.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class TranslationPrice extends Model{
    public long id;
    public int learningType;
    public int coins;
    public int duration;
    public boolean isTrial;
}

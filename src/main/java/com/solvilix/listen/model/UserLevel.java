/*
 * Holds a user's level, its display text and a sentence count.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class UserLevel extends Model {
    public int level;
    public String levelDisplay;
    public int numSentences;
}

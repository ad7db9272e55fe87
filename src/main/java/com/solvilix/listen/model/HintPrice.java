/*
 * Holds one price option: a number of hints for a number of coins.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class HintPrice extends Model {
    public long id;
    public int hints;
    public int coins;
}

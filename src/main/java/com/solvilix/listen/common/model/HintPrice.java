/*
 * Holds one price option: a coin amount for a number of hints.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class HintPrice extends Model {
    public long id;
    public int coins;
    public int hints;
}

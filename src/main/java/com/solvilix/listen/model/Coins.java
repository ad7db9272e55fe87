/*
 * Holds a coin balance alongside its charge and prize balances.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class Coins extends Model {

  public long balance;
  public long chargeBalance;
  public long prizeBalance;
}

package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

/**
 * Coin balances for the account, held as long values.
 */
public class Coins extends Model {

    public long balance; // 总的词币

    public long chargeBalance; // 充值词币

    public long prizeBalance; // 奖励词币

}

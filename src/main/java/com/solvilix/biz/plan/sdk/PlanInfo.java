/*
 * Carries the same fields as Plan, except that the id here is a long.
 */
package com.solvilix.biz.plan.sdk;

import androidx.annotation.Keep;

/**
 * 计划信息
 */
@Keep
public class PlanInfo {
	public String name;
	public long id;
	public String introduction;
	public int period;
	public int price;
	public int points;
	public int coins;
}

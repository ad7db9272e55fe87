/*
 * Data holder for a city: a string id and a name.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class City extends Model
{
	public String id;
	public String name;
}

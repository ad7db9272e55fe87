package com.solvilix.api.people.model;

import com.solvilix.base.http.Model;

/**
 * 个人资料接口返回的城市
 */
public class PeopleCity extends Model {
}

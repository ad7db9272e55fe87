package com.solvilix.api.people.model;

import com.solvilix.base.http.Model;

/**
 * 个人资料接口返回的是否已把对方拉入黑名单
 */
public class PeopleBlackStatus extends Model {
}

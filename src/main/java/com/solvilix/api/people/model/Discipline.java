package com.solvilix.api.people.model;

import com.solvilix.base.http.Model;

/**
 * 个人资料接口返回的学科
 */
public class Discipline extends Model {
}

package com.solvilix.api.people.model;

import com.solvilix.base.http.Model;

/**
 * 个人资料接口返回的学历阶段 (学段) 的可选值
 */
public class StudyLevel extends Model {
}

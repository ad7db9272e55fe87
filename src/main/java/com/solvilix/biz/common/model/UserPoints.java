package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 用户积分
 */
public class UserPoints extends Model {
}

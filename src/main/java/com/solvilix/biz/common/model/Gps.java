package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 上报时区时发送的位置（JSON 请求体）
 */
public class Gps extends Model {
}

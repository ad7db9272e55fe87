package com.solvilix.biz.checkin.sdk;

import com.solvilix.base.http.Model;

/**
 * The user's WeChat check-in reminder, as the server returns it.
 */
public class WechatRemindStatus extends Model {
}

/*
 * Identity verification record for a user; status holds one of the STATUS_ constants 0 to 3,
 * statusDisplay is text for display, and the other fields describe the person and the uploaded ID.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class IdentityStatus extends Model {

    public static final int STATUS_UNCOMPLETE = 0;  // 未上传验证信息
    public static final int STATUS_VERIFYING = 1;   // 正在审核
    public static final int STATUS_SUCCESS = 2;   // 验证通过
    public static final int STATUS_FAILURE = 3; //验证失败

    public long id;
    public String statusDisplay;
    public String name;             // 姓名
    public String dueDate;          // 身份证过期时间
    public int status;              // 验证状态
    public String idImgUrl;            // 身份证照片URL
}

package com.solvilix.biz.group.constant;

/**
 * 要创建的小组的类型; 序号即小组的 team_type (0 公开, 1 私密, 2 班级)
 */
public enum GroupCreateType {
    CREATE_PUBLIC_GROUP,
    CREATE_PRIVATE_GROUP,
    CREATE_CLASS_GROUP
}

package com.solvilix.listen.learning.intensive.thiz.constant;

/**
 * Review modes. UNKNOWN stands in when no other mode applies.
 */
public enum ReviewMode {
    INIT,  //初始复习
    RETROSPECT,
    TEST, //测试
    UNKNOWN; //未知
}

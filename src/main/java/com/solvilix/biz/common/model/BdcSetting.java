package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 单词设置: 自动发音 ("美音", "英音" 或 "关闭发音") 与柯林斯中文释义
 */
public class BdcSetting extends Model {
    public String autoPlayMode;
    public boolean cnDefinitionStatus;
}

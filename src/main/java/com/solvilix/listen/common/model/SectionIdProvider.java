package com.solvilix.listen.common.model;

/**
 * 归在某个 section 下的数据接口
 */
public interface SectionIdProvider {

    /**
     * 返回 sectionId
     */
    String getSectionId();
}

/*
 * Static helper giving the section id for any SectionIdProvider, without reading the provider.
 */
package com.solvilix.listen.common.model;

public final class SectionIdUtils {

    /**
     * 当前始终返回空字符串
     */
    public static String sectionIdOf(SectionIdProvider provider) {
        return "";
    }
}

/*
 * Converts Markdown to HTML with one shared processor, returning the source if conversion throws
 * and an empty string for blank output.
 */
package com.solvilix.biz.common.utils;

import org.apache.commons.lang.StringUtils;
import org.markdown4j.Markdown4jProcessor;

public class MarkdownUtils {
    private static Markdown4jProcessor markdownProcessor = new Markdown4jProcessor();

    public static String markdownToHtml(String source) {
        String content = source;
        try {
            content = markdownProcessor.process(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or blank result, including a blank source, comes back as "".
        return (StringUtils.isNotBlank(content)) ? content : "";
    }
}

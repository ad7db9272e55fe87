/*
 * Serializable business model that only stores the source string passed to its constructor.
 */
package com.solvilix.bizmodel;

public class WebCrawler extends BizModel {

    private static final long serialVersionUID = 1L;
    private String source;

    public WebCrawler(String source) {
        this.source = source;
    }
}

package com.solvilix.biz.misc.event;

/**
 * A feedback reply was sent; a page showing a web page reloads it (or opens linkTo).
 */
public class FeedbackReplyEvent {

    private String linkTo;

    public String getLinkTo() {
        return linkTo;
    }
}

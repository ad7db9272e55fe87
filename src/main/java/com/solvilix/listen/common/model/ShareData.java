/*
 * Groups a share content part and a share URL part, each a nested class with no fields.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ShareData {
    public ShareContent shareContent;
    public ShareUrls shareUrls;

    public static class ShareContent {
    }

    public static class ShareUrls {
    }
}

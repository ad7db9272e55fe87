/*
 * Holds an id, an image URL and a redirect URL as strings.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class PopAdInfo {
    public String id;
    public String imgUrl;
    public String redirectUrl;
}

/*
 * Icon with an image string, width, height and a redirect URL.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class PostIcon {

    public int height;
    public String image;
    public String redirectUrl;
    public int width;

}

/*
 * Promotion banner holding an image URL and the URL it redirects to.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ListenPromotion {

    public ListenPromotion() {}

    public String imageUrl;

    public String redirectUrl;
}

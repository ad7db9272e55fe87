/*
 * Pop-up ad entry: id, title, image, redirect URL and its type, weight and user type.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ListenPopAd {

    public String id;
    public String title;
    public String imageUrl;
    public String redirectUrl;
    public String redirectUrlType;
    public int weight;
    public String userType;

}

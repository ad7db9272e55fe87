/*
 * A captcha key paired with the URL of its image.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Captcha extends Model {
    public String key;
    public String imageUrl;
}

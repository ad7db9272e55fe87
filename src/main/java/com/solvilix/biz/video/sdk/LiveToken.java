/*
 * Holds a single token string, and @Keep preserves the field name through shrinking.
 */
package com.solvilix.biz.video.sdk;

import android.support.annotation.Keep;

@Keep
public class LiveToken {

    public String token;

}

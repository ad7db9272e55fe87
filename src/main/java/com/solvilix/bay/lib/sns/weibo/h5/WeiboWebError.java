/*
 * Error reply fields, kept intact under code shrinking by @Keep.
 */
package com.solvilix.bay.lib.sns.weibo.h5;

import androidx.annotation.Keep;

@Keep
public class WeiboWebError {

    public String error;
    public String request;
    public String error_code;

}

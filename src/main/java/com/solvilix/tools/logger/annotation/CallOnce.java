package com.solvilix.tools.logger.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc: 仅仅调用一次
 */

@Retention(RetentionPolicy.CLASS)
public @interface CallOnce {
}

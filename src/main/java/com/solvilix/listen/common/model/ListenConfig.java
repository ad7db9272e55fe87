/*
 * Configuration holder with one flag, recommendOption, which starts as true.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ListenConfig {

    public ListenConfig() {}

    public boolean recommendOption = true;

}

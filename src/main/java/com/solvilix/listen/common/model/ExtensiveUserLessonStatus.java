/*
 * Holds a status code, 0 by default; isEnded is true only when it is 20.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ExtensiveUserLessonStatus {
    public int status = 0;

    public static final ExtensiveUserLessonStatus DEFAULT = new ExtensiveUserLessonStatus();

    public boolean isEnded(){
        return status == 20;
    }
}

/*
 * Stand-in for Aria's download callbacks (the Aria downloader, com.arialyy.aria). The served
 * annotations (me.laoyuyu.aria:annotations) are kept only in class files and are dispatched by
 * code that Aria's compiler generates (the "$$DownloadListenerProxy" classes, which the stand-in's
 * DownloadReceiver calls); where the sources hold no proxy, the receiver reads these at run time.
 * Only the callbacks the app uses.
 */
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Download {

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onPre {}

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onTaskStart {}

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onTaskResume {}

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onTaskRunning {}

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onTaskStop {}

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onTaskFail {}

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onTaskCancel {}

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onTaskComplete {}
}

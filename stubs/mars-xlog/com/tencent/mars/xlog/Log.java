/* Stand-in for Tencent Mars xlog's Log: the member this app calls, writing to the Android log
   instead of xlog's files. */
package com.tencent.mars.xlog;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}

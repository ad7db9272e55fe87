/* Stand-in for Tencent Mars xlog's Log: the member this app calls, writing through the app's log
   facade (logging.Logger) to the Android log and the app's log file, where xlog writes its files. */
package com.tencent.mars.xlog;

public class Log {

    public static void i(String tag, String msg) {
        logging.Logger.info(tag, msg);
    }
}

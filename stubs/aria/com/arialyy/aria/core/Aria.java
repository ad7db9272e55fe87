/*
 * Stand-in for the Aria downloader (com.arialyy.aria; the served 3.8.16 lacks this older API):
 * Aria.download(obj) gives the receiver through which the app starts, stops, resumes and cancels
 * downloads and registers for their callbacks. Downloads really run (an HTTP GET per task, on
 * its own thread); the task list lives as long as the process.
 */
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}

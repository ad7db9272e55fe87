/* Stand-in for the Tencent X5 (TBS) browser kernel's TbsListener: the kernel download and install
   callbacks this app implements. */
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}

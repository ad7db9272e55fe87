/*
 * Downloads a PDF from a URL into a local directory and reports progress through DownloadCallback.
 * fetchResource rejects empty URLs, and download then reuses a file whose name is the MD5 of the
 * URL plus ".pdf" if one already exists. Otherwise it records the URL in currentUrl and subscribes
 * DownloadSubscriber to the API request, with the work on the io scheduler and the callbacks on
 * the main thread. DownloadSubscriber resets currentUrl to "empty" on a result or an error, so the
 * same URL can be requested again.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import com.solvilix.biz.common.utils.StorageUtils
import com.tencent.smtt.utils.Md5Utils
import rx.android.schedulers.AndroidSchedulers
import java.io.File
import rx.Subscriber
import rx.schedulers.Schedulers

object PdfDownloader {

    // 正在下载的地址，空闲时为 "empty"
    private var currentUrl: String = "empty"

    /**
     * An empty filename gives an empty path, which download reports through onError; otherwise the
     * filename goes inside the directory from StorageUtils.getDirPath(8).
     */
    private fun buildDestPath(filename: String): String {
        return if (filename.isEmpty()) {
            ""
        } else
            StorageUtils.getDirPath(8) + File.separator + filename
    }

    @Synchronized
    private fun requestDownload(filename: String, dest: String, callback: DownloadCallback?) {
        // currentUrl is the URL to fetch here, because download assigns it just before this call.
        PdfDownloadApiService.getInstance().downloadPdfTo(currentUrl, filename, dest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DownloadSubscriber(callback))
    }

    private fun download(url: String, callback: DownloadCallback?) {
        // A repeat call for the URL that is still downloading returns without calling any callback
        // method.
        if (currentUrl == url) return
        val dest = buildDestPath(Md5Utils.getMD5(url) + ".pdf")
        if (dest.isEmpty()) {
            callback?.onError(IllegalArgumentException("download url or dest file path are invalid"))
            return
        }

        val file = File(dest)
        // On a cache hit onSuccess is called synchronously, and onStart and onComplete are not
        // called.
        if (file.exists()) {
            callback?.onSuccess(file)
            return
        }

        currentUrl = url
        val filename = file.name
        val path = file.parent
        requestDownload(filename, path, callback)
    }

    fun fetchResource(resourceUrl: String, callback: DownloadCallback?) {
        if (resourceUrl.isEmpty()) {
            callback?.onError(java.lang.Exception("resource url is empty"))
            return
        }
        download(resourceUrl, callback)
    }

    interface DownloadCallback {
        fun onStart()
        fun onSuccess(file: File)
        fun onComplete()
        fun onError(error: Throwable)
    }

    class DownloadSubscriber(private val callback: DownloadCallback?) :
        Subscriber<String>() {
        override fun onStart() {
            callback?.onStart()
        }

        override fun onError(e: Throwable) {
            // Clearing the URL here lets a failed URL be requested again.
            currentUrl = "empty"
            callback?.onError(e)
        }

        override fun onCompleted() {
            callback?.onComplete()
        }

        override fun onNext(filePath: String) {
            currentUrl = "empty"
            callback?.onSuccess(File(filePath))
        }

    }
}

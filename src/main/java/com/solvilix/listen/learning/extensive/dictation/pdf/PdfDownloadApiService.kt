/*
 * Downloads a PDF to a given file once and emits the file's absolute path. An existing file is
 * reported without any request. Otherwise the body is streamed into a temp file in the target's
 * directory and renamed onto the target through FileLock, so a partial download never carries the
 * final name. The shared instance builds its own Retrofit with the RxJava adapter; because @Url
 * takes the caller's full address, the base URL is not used for the path.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import com.solvilix.base.http.FileLock
import java.io.File
import okio.BufferedSink
import okio.buffer
import okio.sink
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Observable

class PdfDownloadApiService private constructor(private val api: PdfDownloadApi) {

    fun downloadPdfTo(pdfUrl: String, fileName: String, dirPath: String): Observable<String> {
        return downloadPdf(pdfUrl, File(dirPath, fileName))
    }

    fun downloadPdf(pdfUrl: String, pdfFile: File, ): Observable<String> {
        return Observable.just(pdfFile).flatMap { file ->
            if (file.exists()) {
                return@flatMap Observable.just(file.absolutePath)
            }

            // The temp file is created in this directory, so it must exist before writing.
            if (!file.parentFile.exists()) {
                file.parentFile.mkdir()
            }

            api.downloadPdf(pdfUrl).flatMap { responseBody ->
                    val tmpFile = File(pdfFile.parent, FileLock.getTmpFileName())
                    var sink: BufferedSink? = null
                    try {
                        sink = tmpFile.sink().buffer()
                        sink.writeAll(responseBody.source())
                        sink.flush()
                        // Closed before the rename so every byte is on disk first; the second
                        // close in finally then has nothing left to do.
                        sink.close()
                        if (!FileLock.rename(tmpFile, pdfFile)) {
                            throw RuntimeException("rename file failed, $tmpFile to $pdfFile")
                        }
                    } catch (t: Throwable) {
                        // A write or rename failure becomes an error emission; finally still runs
                        // and removes the partial temp file.
                        return@flatMap Observable.error<String>(t)
                    } finally {
                        try {
                            responseBody.close()
                            sink?.close()
                            // After a successful rename the temp file no longer exists, so this
                            // delete only matters after a failure.
                            tmpFile.delete()
                        } catch (t: Throwable) {
                            // cleanup failures are ignored
                        }
                    }

                    // Emitted only after the file is in place under its final name.
                    return@flatMap Observable.create<String> { subscriber ->
                        subscriber.onNext(pdfFile.absolutePath)
                        subscriber.onCompleted()
                    }
                }
        }

    }

    companion object {
        private var instance: PdfDownloadApiService? = null

        /**
         * Synchronized so concurrent first calls create one instance.
         */
        @Synchronized
        fun getInstance(): PdfDownloadApiService {
            var ins = instance
            if (ins == null) {
                val retrofit = Retrofit.Builder()
                    .baseUrl("http:/www.app-host.example")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build()
                val api = retrofit.create(PdfDownloadApi::class.java)
                ins = PdfDownloadApiService(api)
                instance = ins
            }
            return ins
        }
    }
}

/*
 * Shows a downloadable PDF inside a view: PdfDownloader fetches the file, the first ten pages are
 * rendered to bitmaps on the io scheduler, and PdfPageAdapter lists them in a RecyclerView. The
 * path runs from loadPdfFromUrl to downloadPdf, then on success to showPages and loadPages, and
 * finally back on the main thread to setItems. When rendering completes, the loading overlay is
 * hidden, the file is handed to an external PDF viewer, and it is kept as currentFile. The
 * download stage and the render stage share the same loading overlay and animation.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.listen.databinding.LayoutExtensiveDailyDictationPdfPreviewBinding
import rx.android.schedulers.AndroidSchedulers
import java.io.File
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

class PdfView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutExtensiveDailyDictationPdfPreviewBinding = LayoutExtensiveDailyDictationPdfPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    private val pageAdapter by lazy { PdfPageAdapter(context) }
    /**
     * The cast assumes the ivLoading drawable is an AnimationDrawable; any other drawable throws
     * while the view is being built.
     */
    private val loadingAnimation = binding.ivLoading.drawable as AnimationDrawable
    private val recyclerView = binding.contentRv

    /**
     * Stays null until a render finishes, so openCurrentFile works only after a successful
     * showPages.
     */
    private var currentFile: File? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = pageAdapter
    }

    private fun downloadPdf(url: String) {
        // A cached file calls onSuccess at once without onStart, so in that case the overlay first
        // appears in showPages.
        PdfDownloader.fetchResource(url, object : PdfDownloader.DownloadCallback {
            override fun onStart() {
                binding.llLoading.visibility = VISIBLE
                (binding.ivLoading.drawable as AnimationDrawable).start()
            }

            override fun onSuccess(file: File) {
                showPages(file)
            }

            // The overlay stays up here because showPages hides it once rendering ends.
            override fun onComplete() {

            }

            override fun onError(error: Throwable) {
                loadingAnimation.stop()
                binding.llLoading.visibility = View.GONE
                Toast.makeText(context, "文件下载失败", Toast.LENGTH_SHORT).show()
            }

        })
    }


    // 最多渲染前10页，末尾追加一个页脚项
    private fun loadPages(file: File): Observable<List<PdfPageAdapter.ViewModel>> {
        // The flatMap body runs only on subscription, so the rendering work happens on the io
        // scheduler chosen in showPages.
        return Observable.just(file).flatMap { pdf ->
            val result = ArrayList<PdfPageAdapter.ViewModel>()
            val pfd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)
            // If the file is not a readable PDF the constructor throws, so the descriptor is
            // closed here; the error then reaches the subscriber's onError.
            val renderer = try {
                PdfRenderer(pfd)
            } catch (e: Exception) {
                pfd.close()
                throw e
            }
            try {
                // Rendering stops at 10 pages: a 25-page file gives 10 pages and a 3-page file
                // gives 3.
                val count = if (renderer.pageCount >= 10)
                    10
                else
                    renderer.pageCount

                for (index in 0 until count) {
                    val page = renderer.openPage(index)
                    val bitmap = try {
                        // Bitmaps use the page size in points at 4 bytes per pixel; an A4 page of
                        // 595x842 takes about 2 MB.
                        Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also {
                            page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        }
                    } finally {
                        // The page is closed before the next openPage, because a PdfRenderer
                        // allows only one open page at a time.
                        page.close()
                    }
                    result.add(PdfPageAdapter.ViewModel(bitmap))
                }
            } finally {
                renderer.close()
            }
            // The footer is added even when no pages render, so a zero-page file shows only the
            // footer.
            result.add(PdfPageAdapter.ViewModel(bitmap = null, PdfPageAdapter.TYPE_FOOTER))
            Observable.just(result)
        }
    }

    fun loadPdfFromUrl(pdfUrl: String) {
        downloadPdf(pdfUrl)
    }

    fun openCurrentFile() {
        currentFile?.let {
            openPdf(it)
        } ?: kotlin.run {
            Toast.makeText(context, "当前文件不存在或者已经被删除", Toast.LENGTH_SHORT).show()
        }
    }

    fun showPages(pdfFile: File) {
        loadPages(pdfFile).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<PdfPageAdapter.ViewModel>>() {
                override fun onStart() {
                    binding.llLoading.visibility = VISIBLE
                    // The check avoids restarting the animation when the download stage already
                    // started it.
                    if (!loadingAnimation.isRunning) {
                        loadingAnimation.start()
                    }
                }

                override fun onNext(dataList: List<PdfPageAdapter.ViewModel>) {
                    pageAdapter.setItems(dataList)
                }

                override fun onCompleted() {
                    loadingAnimation.stop()
                    binding.llLoading.visibility = View.GONE
                    // Opening in an external app happens automatically after each successful
                    // preview.
                    openPdf(pdfFile)
                    currentFile = pdfFile
                }

                override fun onError(e: Throwable?) {
                    loadingAnimation.stop()
                    binding.llLoading.visibility = View.GONE
                    Toast.makeText(context, "文件加载失败", Toast.LENGTH_SHORT).show()
                }

            })
    }

    private fun openPdf(file: File) {
        try {
            if (file.exists()) {
                val intent = Intent()
                // Assigning flags replaces any existing ones before NEW_TASK is added; NEW_TASK is
                // needed because the context may not be an Activity.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Intent.ACTION_VIEW
                val type = "application/pdf"
                val uri = Uri.fromFile(file)
                // From Android N, exposing a file URI to another app throws, so a FileProvider
                // content URI is used instead; its authority must match the provider declared with
                // the package name plus ".fileprovider".
                val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        context, "${context.packageName}.fileprovider", file
                    )
                } else {
                    uri
                }
                intent.setDataAndType(data, type)
                // If no app can handle PDFs this throws, and the catch below shows the open-failed
                // toast.
                context.startActivity(intent)
            } else {
                Toast.makeText(context, "文件不存在，请重新打开", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(context, "打开文件失败，请重新打开", Toast.LENGTH_SHORT).show()
        }
    }
}

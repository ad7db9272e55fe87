/*
 * Receives the rendered image file and offers it to other apps through a send chooser, using a
 * content URI from FileProviderHelper. On error it shows a failure toast instead. The progress
 * dialog is dismissed first on both paths.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.content.Intent
import com.talvobex.speaking.utils.FileProviderHelper
import java.io.File
import rx.Subscriber

class ShareSubscriber(
    private val impl: ReviewMessageBoardImpl
) : Subscriber<File>() {

    override fun onNext(next: File) {

        impl.host.dismissProgressDialog()

        val shareIntent = Intent(Intent.ACTION_SEND)

        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProviderHelper.getUriForFile(impl.host.context, next)
        )

        shareIntent.type = "image/*"

        // A failure to start the chooser is swallowed, so the user then sees no message.
        try {

            impl.host.context.startActivity(Intent.createChooser(shareIntent, "分享一下"))

        } catch (e: Throwable) {
        }
    }

    override fun onError(e: Throwable?) {

        impl.host.dismissProgressDialog()

        impl.runtime.host.showToast("分享失败")
    }

    override fun onCompleted() {
    }
}
